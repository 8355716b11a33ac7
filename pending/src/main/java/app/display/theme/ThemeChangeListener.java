/*
 * Reacts to a change of checked button in the theme radio group. It maps the checked id to a theme
 * option and applies it through the fragment's theme controller. It then records an analytics
 * event and action labelled with the lower-cased theme name, notifies the fragment's callback and
 * calls z0(false, false). The callback must be set before any check change, or the handler throws.
 */
package app.display.theme;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import android.widget.RadioGroup;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.display_theme.DisplayThemeOptions;
import com.ironsource.aura.news.presentation.settings.app_display_theme.ElraTixDialogFragment;

import java.util.Locale;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ElraTixDialogFragment fragment;

    public ThemeChangeListener(ElraTixDialogFragment elraTixDialogFragment) {
        this.fragment = elraTixDialogFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ElraTixDialogFragment elraTixDialogFragment = this.fragment;
        int i2 = ElraTixDialogFragment.DIALOG_ID;
        Intrinsics.checkNotNullParameter(elraTixDialogFragment, "this$0");
        elraTixDialogFragment.onThemeOptionSelected();
        String lowerCase;
        if (i == R.id.dark_theme_button) {
            elraTixDialogFragment.getThemeController().setTheme(DisplayThemeOptions.DARK);
            // Locale.ENGLISH keeps the analytics label the same whatever the device locale, for
            // example avoiding the Turkish dotless i when lower-casing.
            lowerCase = DisplayThemeOptions.DARK.getTheme().toLowerCase(Locale.ENGLISH);
        } else if (i == R.id.light_theme_button) {
            elraTixDialogFragment.getThemeController().setTheme(DisplayThemeOptions.LIGHT);
            lowerCase = DisplayThemeOptions.LIGHT.getTheme().toLowerCase(Locale.ENGLISH);
        } else if (i == R.id.system_default_button) {
            elraTixDialogFragment.getThemeController().setTheme(DisplayThemeOptions.SYSTEM_DEFAULT);
            lowerCase = DisplayThemeOptions.SYSTEM_DEFAULT.getTheme().toLowerCase(Locale.ENGLISH);
        } else {
            lowerCase = DisplayThemeOptions.SYSTEM_DEFAULT.getTheme().toLowerCase(Locale.ENGLISH);
        }
        elraTixDialogFragment.trackEvent(new AnalyticsEvent2("settings - display change", true, true, null, DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionThemeValue(lowerCase))));
        elraTixDialogFragment.trackAction("display theme change");
        // If the callback was never set, the handler ends in an uninitialized-property exception
        // after the theme and analytics calls have already run.
        ThemeChangeCallback themeChangeCallback = elraTixDialogFragment.listener;
        if (themeChangeCallback != null) {
            themeChangeCallback.onThemeChanged();
            elraTixDialogFragment.z0(false, false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }
}
