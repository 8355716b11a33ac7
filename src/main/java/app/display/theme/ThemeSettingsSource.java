/*
 * Builds the display settings entry from the stored theme preference. It reads the saved value
 * from the app state, converts it to a theme option, and pairs the matching localised label with
 * the section title and subtitle strings. The result is a one-element list of value items.
 */
package app.display.theme;

import android.content.Context;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import prefs.AppState;
import app.settings.SettingItem;
import settingsitems.ItemsProvider;

/**
 * Provides the display settings entry, showing the currently selected theme.
 */
public final class ThemeSettingsSource implements ItemsProvider {
    /**
     * Context for resource strings; prefCache supplies the saved theme value.
     */
    public final Context context;
    public final AppState prefCache;

    public ThemeSettingsSource(Context context, AppState prefCache) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.context = context;
        this.prefCache = prefCache;
    }

    @Override
    public List<SettingItem> getItems() {
        String settingsTitle = context.getString(R.string.display_settings);
        Intrinsics.checkNotNullExpressionValue(settingsTitle, "context.getString(R.string.display_settings)");
        String subTitle = context.getString(R.string.display_dark_theme);
        Intrinsics.checkNotNullExpressionValue(subTitle, "context.getString(R.string.display_dark_theme)");

        // The preference is read on every call, so the label always follows whatever value is
        // stored at that moment.
        DisplayThemeOptions themeOption = DisplayThemeOptions.Companion.fromValue(prefCache.getElraTix());
        String value;
        switch (themeOption) {
            case SYSTEM_DEFAULT:
                value = context.getResources().getString(R.string.display_system_default);
                Intrinsics.checkNotNullExpressionValue(value, "context.resources.getStr\u2026g.display_system_default)");
                break;
            case DARK:
                value = context.getResources().getString(R.string.display_dark_theme);
                Intrinsics.checkNotNullExpressionValue(value, "context.resources.getStr\u2026tring.display_dark_theme)");
                break;
            case LIGHT:
                value = context.getResources().getString(R.string.display_light_theme);
                Intrinsics.checkNotNullExpressionValue(value, "context.resources.getStr\u2026ring.display_light_theme)");
                break;
            // Reached only by a theme option outside the three handled cases; then no item is
            // built and the exception propagates to the caller.
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Always exactly one item, holding the title, the subtitle and the chosen theme label.
        return kotlin.collections.CollectionsKt.listOf(new SettingItem.ValueItem(settingsTitle, subTitle, value));
    }
}
