/*
 * Applies the stored display theme choice as AppCompat's default night mode at startup.
 */
package app.startup;

import androidx.appcompat.app.AppCompatDelegate;

import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

import kotlin.jvm.internal.Intrinsics;

import prefs.AppState;

public final class ThemeStartup implements StartupTask {
    public final AppState prefCache;

    public ThemeStartup(AppState appState) {
        Intrinsics.checkNotNullParameter(appState, "prefCache");
        this.prefCache = appState;
    }

    @Override
    public void run() {
        DisplayThemeOptions options = DisplayThemeOptions.Companion.fromValue(this.prefCache.getElraTix());
        // The values are AppCompatDelegate's follow-system (-1), night (2) and no-night (1) modes.
        // Any other option leaves the current mode as it is.
        switch (options) {
            case SYSTEM_DEFAULT:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case DARK:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            default:
                break;
        }
    }
}
