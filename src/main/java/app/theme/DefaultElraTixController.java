/*
 * Applies a chosen display theme and keeps analytics and request metadata in step with it.
 * setTheme sets the AppCompat default night mode and saves the theme string in shared preferences,
 * then performs the same two reporting steps as refresh: a user property built from the device and
 * app themes, and the current dark-mode flag put into Aura request metadata. The theme providers
 * and dark-mode checker are supplied from outside, so the reported values depend on them.
 */
package app.theme;

import android.content.SharedPreferences;

import app.elratix.DarkModeChecker;
import app.elratix.ElraTixProvider;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.display_theme.DisplayThemeOptions;
import com.ironsource.aura.sdk.api.Aura;

import events.UserProperty;

import java.util.Locale;

import prefs.AppState;

import androidx.appcompat.app.AppCompatDelegate;

public final class DefaultElraTixController implements ElraTixController {
    public final AppState themePreferences;
    public final Aura aura;
    public final ElraTixProvider appThemeProvider;
    public final ElraTixProvider systemThemeProvider;
    public final DarkModeChecker currentAppThemeProvider;

    public DefaultElraTixController(AppState prefCache, Aura aura, ElraTixProvider appElraTixProvider,
                                         ElraTixProvider systemElraTixProvider, DarkModeChecker currentAppElraTixProvider) {
        this.themePreferences = prefCache;
        this.aura = aura;
        this.appThemeProvider = appElraTixProvider;
        this.systemThemeProvider = systemElraTixProvider;
        this.currentAppThemeProvider = currentAppElraTixProvider;
    }

    @Override
    public void refresh() {
        sendThemeAnalytics();
        aura.putRequestMetaData("isDarkMode", currentAppThemeProvider.isDarkMode());
    }

    @Override
    public void setTheme(DisplayThemeOptions selectedTheme) {
        // A null theme throws NullPointerException here, before anything is saved or reported.
        switch (selectedTheme) {
            case SYSTEM_DEFAULT:
                // night mode follows the system
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case LIGHT:
                // night mode off
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK:
                // night mode on
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        SharedPreferences.Editor editor = themePreferences.store.preferences.edit();
        editor.putString("app_display_theme", selectedTheme.getTheme());
        // apply writes asynchronously, so the saved value may not be on disk when setTheme
        // returns.
        editor.apply();
        sendThemeAnalytics();
        aura.putRequestMetaData("isDarkMode", currentAppThemeProvider.isDarkMode());
    }

    public final void sendThemeAnalytics() {
        // Locale.ENGLISH keeps lowercasing independent of the device locale, where for example a
        // Turkish locale would map "I" to a dotless "ı".
        String device = systemThemeProvider.get().getTheme().toLowerCase(Locale.ENGLISH);
        String app = appThemeProvider.get().getTheme().toLowerCase(Locale.ENGLISH);
        // With device theme "Dark" and app theme "Light" this gives "device - dark, app - light".
        String userProperty = "device - " + device + ", app - " + app;
        Analytics.INSTANCE.setUserProperty(new UserProperty.ElraTix(userProperty));
    }

}
