/*
 * Reports the device's current night-mode setting as a display theme. It returns DARK when the
 * context's resource configuration has night mode on, and LIGHT in every other case, including an
 * undefined night mode.
 */
package app.elratix;

import android.content.Context;
import android.content.res.Configuration;

import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

import kotlin.jvm.internal.Intrinsics;

public final class ContextElraTixProvider implements ElraTixProvider {
    public final Context context;

    public ContextElraTixProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public DisplayThemeOptions get() {
        boolean isDarkTheme;
        // The configuration is read again on each call, so a change in the system setting is seen
        // the next time get runs.
        Configuration configuration = this.context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "context.resources.configuration");
        // Masking keeps only the night bits of uiMode. For example, UI_MODE_TYPE_NORMAL |
        // UI_MODE_NIGHT_YES yields UI_MODE_NIGHT_YES. Both NIGHT_NO and NIGHT_UNDEFINED fall
        // through to LIGHT.
        int nightModeFlag = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean z = true;
        if (nightModeFlag != Configuration.UI_MODE_NIGHT_YES) {
            z = false;
        }

        if (z) {
            isDarkTheme = true;
        } else {
            isDarkTheme = false;
        }

        if (isDarkTheme) {
            return DisplayThemeOptions.DARK;
        }
        return DisplayThemeOptions.LIGHT;
    }
}
