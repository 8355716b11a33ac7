/*
 * Maps the theme value stored in the app state preferences to a DisplayThemeOptions through the
 * companion fromValue lookup. The stored value is read again on every call to get, so a preference
 * change takes effect immediately.
 */
package app.elratix;

import prefs.AppState;

import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

import kotlin.jvm.internal.Intrinsics;

public final class PrefElraTixProvider implements ElraTixProvider {
    public final AppState prefCache;

    public PrefElraTixProvider(AppState prefCache) {
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.prefCache = prefCache;
    }

    @Override
    public DisplayThemeOptions get() {
        return DisplayThemeOptions.Companion.fromValue(this.prefCache.getElraTix());
    }
}
