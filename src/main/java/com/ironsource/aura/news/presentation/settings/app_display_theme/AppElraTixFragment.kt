/*
 * Settings screen for the app's display theme, filled from an injected items provider, where
 * clicking any value item opens ElraTixDialogFragment as a child dialog. Each resume reports a
 * "display settings screen shown" event and starts leave tracking. When the dialog calls
 * onThemeChanged, the shared companion flag themeChanged is set and the view model reloads. The
 * next onResume then skips the shown event and clears the flag. Expandable and toggle items do
 * nothing here.
 */
package com.ironsource.aura.news.presentation.settings.app_display_theme

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.os.Bundle
import android.view.View
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.settings.BaseSettingFragment
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.settings.SettingItem
import app.display.theme.ThemeChangeCallback as ElraTixDialogFragmentListener
import settingsitems.ItemsProvider as ElraTixPresenter
import events.AnalyticsEvent
import events.AnalyticsEvent2

internal class AppElraTixFragment : BaseSettingFragment(), ElraTixDialogFragmentListener {

    /**
     * Resolved lazily by Koin on first access; the qualifier string must match the one the
     * provider was registered under, or the lookup fails at that point.
     */
    private val elraTixItemsProvider: ElraTixPresenter by inject(named("APP_DISPLAY_THEME_ITEMS_PROVIDER"))

    /**
     * Hands the injected provider to BaseSettingFragment, which builds the list from it.
     */
    override val itemsProvider get() = elraTixItemsProvider

    fun isTopLevelScreen() = false

    fun hasBottomNavigation() = false

    override fun getTitle(): String = requireContext().resources.getString(R.string.display_settings)

    override fun getScreenName() = "display settings"

    /**
     * Every value item opens the same dialog, whichever item was clicked. The dialog is shown
     * through childFragmentManager, so its onAttach finds this fragment as parentFragment and uses
     * it as its callback.
     */
    override fun onNavigationItemClicked(navigationItem: SettingItem.ValueItem) {
        ElraTixDialogFragment()
            .show(
                childFragmentManager,
                "DISPLAY_THEME_DIALOG_TAG"
            )
    }

    override fun onExpandableItemClicked(expandable: SettingItem.Expandable) = Unit

    override fun onToggleItemChanged(item: SettingItem.Toggle, value: Boolean) = Unit

    /**
     * Also merged into the screen-shown event in onResume, together with the fixed screen, funnel
     * and app dimensions.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> = setOf(AnalyticsEvent.DimensionScreen("display settings"))

    override fun onResume() {
        super.onResume()
        // themeChanged is set after a theme change, so the screen-shown event is not reported again right after it
        if (!themeChanged) {
            // Title dimensions are built as their own set and merged last, after the fixed and
            // screen dimensions.
            val titleDimensions = dimensionSetOf(AnalyticsEvent.DimensionTitle(getTitle()))
            val dimensions = DimensionSet()
            dimensions.addDimensions(
                setOf(
                    AnalyticsEvent.DimensionScreen("display settings"),
                    AnalyticsEvent.DimensionFunnel("app product funnel"),
                    AnalyticsEvent.DimensionApp("app")
                )
            )
            dimensions.addDimensions(getNewsDimensions())
            dimensions.addAllFrom(titleDimensions)
            Analytics.reportEvent(
                AnalyticsEvent2(
                    "settings - display settings screen shown",
                    true,
                    false,
                    null,
                    dimensions
                )
            )
        }
        // Cleared on every resume, so one theme change suppresses the shown event for one resume
        // only.
        themeChanged = false
        // Leave tracking starts on every resume, whether or not the shown event was suppressed.
        val leaveDimensions = DimensionSet()
        leaveDimensions.addDimension(AnalyticsEvent.DimensionFunnel("app product funnel"))
        leaveDimensions.addDimension(AnalyticsEvent.DimensionScreen("display settings"))
        leaveDimensions.addDimension(AnalyticsEvent.DimensionSource(SourceExperience.toExperienceName(getSourceExperience())))
        AppLeaveTracker.startTracking(
            AppLeaveTracker.ReportingData(
                "settings - " + "display settings",
                leaveDimensions,
                getSourceExperience()
            )
        )
    }

    /**
     * Called by the dialog after it has applied the new theme. The flag is set before reload so
     * that the following onResume sees it.
     */
    override fun onThemeChanged() {
        themeChanged = true
        settingsViewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // reload the items when the view is restored from a saved state
        if (savedInstanceState != null) {
            settingsViewModel.reload()
        }
    }

    companion object {
        /**
         * A companion value is shared by every instance of this fragment, so it outlives a
         * recreated fragment within the same process.
         */
        var themeChanged = false
    }
}
