/*
 * Handles taps on the settings bottom-sheet menu. Items without an action are ignored. Any other
 * tap tells the fragment's listener the menu was shown, records an analytics event, and acts on
 * the action type before the final y0() call on the fragment. A NoOpAction only marks the sheet as
 * dismissed by click. An OpenUrlAction also records a reason and opens the item's URL in a
 * settings web view through a SettingNavigator.
 */
package com.ironsource.aura.news.presentation.menu;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import androidx.fragment.app.Fragment;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.presentation.SourceExperience;
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity;

import app.settings.SettingNavigator;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import app.menu.BottomMenuListener;
import app.menu.MenuItem;
import app.menu.MenuItemClickListener;
import app.menu.ScreenBottomSheet;

public final class MenuActionListener implements MenuItemClickListener {
    public final MenuBottomSheetDialogFragment fragment;

    public MenuActionListener(MenuBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.menu.MenuItemClickListener
    public void onMenuItemClicked(MenuItem item) {
        MenuItem.MenuAction action = item.getAction();
        if (action != null) {
            BottomMenuListener listener = this.fragment.listener;
            if (listener != null) {
                listener.onMenuShown();
            }
            MenuBottomSheetDialogFragment menuFragment = this.fragment;
            // Any item that carries an action is assumed to be a TextMenuItem, and the cast throws
            // ClassCastException otherwise.
            MenuItem.TextMenuItem textItem = (MenuItem.TextMenuItem) item;
            String text = textItem.getText();
            // Lowercasing with Locale.ENGLISH keeps the event name independent of the device
            // language, so the text "Privacy Policy" gives "settings - privacy policy click".
            Locale locale = Locale.ENGLISH;
            String lowerText = text.toLowerCase(locale);
            String eventName = "settings - " + lowerText + " click";
            DimensionSet experienceDimensions = DimensionSetKt.dimensionSetOf(
                    new AnalyticsEvent.DimensionExperience(SourceExperience.Companion.toExperienceName(menuFragment.getSourceExperience())),
                    new AnalyticsEvent.DimensionScreen("settings"));
            // The screen, funnel, experience and source dimensions go in first, then the
            // fragment's extra dimensions. The experience-and-screen set is merged in last.
            DimensionSet dimensions = new DimensionSet();
            dimensions.addDimensions(SetsKt.setOf(new AnalyticsEvent[]{new AnalyticsEvent.DimensionScreen("settings"),
                    new AnalyticsEvent.DimensionFunnel("app product funnel"),
                    new AnalyticsEvent.DimensionExperience(SourceExperience.Companion.toExperienceName(menuFragment.getSourceExperience())),
                    new AnalyticsEvent.DimensionSource(menuFragment.getPlacement())}));
            dimensions.addDimensions(menuFragment.getExtraDimensions());
            dimensions.addAllFrom(experienceDimensions);
            Analytics.INSTANCE.reportEvent(new AnalyticsEvent2(eventName, true, true, null, dimensions));
            if (action instanceof MenuItem.MenuAction.NoOpAction) {
                BottomMenuListener listener2 = this.fragment.listener;
                if (listener2 != null) {
                    listener2.onMenuHidden();
                }
                // Here the reason is always "my topics click", whatever text the item has.
                ScreenBottomSheet sheet = this.fragment;
                sheet.setItemClicked(true);
                sheet.setDefaultReason("my topics click");
            } else if (action instanceof MenuItem.MenuAction.OpenUrlAction) {
                ScreenBottomSheet sheet = this.fragment;
                sheet.setItemClicked(true);
                MenuItem.TextMenuItem urlItem = (MenuItem.TextMenuItem) item;
                String title = urlItem.getText();
                String lowerTitle = title.toLowerCase(locale);
                // The reason is built from the lowercased title and " click", so the same
                // item text drives both the event name and the reason.
                sheet.setDefaultReason(Intrinsics.stringPlus(lowerTitle, " click"));
                Fragment host = this.fragment;
                MenuItem.MenuAction.OpenUrlAction openUrlAction = (MenuItem.MenuAction.OpenUrlAction) action;
                // The page title uses the item's original text, not the lowercased form, and the
                // page is tagged SourceExperience.FSD.
                WebViewActivity.Data.SettingData data = new WebViewActivity.Data.SettingData(urlItem.getText(), openUrlAction.getUrl(),
                        SourceExperience.FSD);
                MenuBottomSheetDialogFragmentStartWebViewActivityWebViewActivityStarterClosure2 parameters = new MenuBottomSheetDialogFragmentStartWebViewActivityWebViewActivityStarterClosure2(urlItem);
                // Resolve the navigator lazily from the injector, then open the web view
                ((SettingNavigator) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
                        new MenuBottomSheetDialogFragmentStartWebViewActivityInlinedInjectDefaultClosure(host, null, parameters))
                        .getValue()).openWebView(host.requireActivity(), data);
            }
            // This call runs for every item that has an action, including action types that match
            // neither branch.
            this.fragment.dismiss();
        }
    }
}
