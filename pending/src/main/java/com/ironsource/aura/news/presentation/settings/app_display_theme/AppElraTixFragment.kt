package com.ironsource.aura.news.presentation.settings.app_display_theme

import com.ironsource.aura.news.analytics.dimensionSetOf
import a1.named
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.b_2
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.settings.BaseSettingFragment
import d8.inject
import app.settings.SettingItem
import app.display.theme.ElraTixDialogFragmentListener
import he.ElraTixPresenter
import events.AnalyticsEvent
import events.AnalyticsEvent2

internal class AppElraTixFragment : BaseSettingFragment(), ElraTixDialogFragmentListener {

    private val elraTixItemsProvider: ElraTixPresenter by inject(named("APP_DISPLAY_THEME_ITEMS_PROVIDER"))

    override fun itemsProvider() = elraTixItemsProvider

    override fun isTopLevelScreen() = false

    override fun hasBottomNavigation() = false

    override fun screenTitle(): String = k0().resources.getString(R.string.display_settings)

    override fun screenName() = "display settings"

    override fun onValueItemClick(valueItem: SettingItem.ValueItem) {
        ElraTixDialogFragment()
            .D0(
                j(),
                "DISPLAY_THEME_DIALOG_TAG"
            )
    }

    override fun onExpandableClick(expandable: SettingItem.Expandable) = Unit

    override fun onToggleChange(toggle: SettingItem.Toggle, enabled: Boolean) = Unit

    override fun screenDimensions(): Set<AnalyticsEvent> = setOf(AnalyticsEvent.DimensionScreen("display settings"))

    override fun V() {
        super.V()
        // b_2.d is set after a theme change, so the screen-shown event is not reported again right after it
        if (!b_2.d) {
            val titleDimensions = dimensionSetOf(AnalyticsEvent.DimensionTitle(screenTitle()))
            val dimensions = DimensionSet()
            dimensions.addAll(
                setOf(
                    AnalyticsEvent.DimensionScreen("display settings"),
                    AnalyticsEvent.DimensionFunnel("app product funnel"),
                    AnalyticsEvent.DimensionApp("app")
                )
            )
            dimensions.addAll(screenDimensions())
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
        b_2.d = false
        val leaveDimensions = DimensionSet()
        leaveDimensions.add(AnalyticsEvent.DimensionFunnel("app product funnel"))
        leaveDimensions.add(AnalyticsEvent.DimensionScreen("display settings"))
        leaveDimensions.add(AnalyticsEvent.DimensionSource(SourceExperience.analyticsName(sourceExperience())))
        AppLeaveTracker.track(
            AppLeaveTracker.LeaveEvent(
                "settings - " + "display settings",
                leaveDimensions,
                sourceExperience()
            )
        )
    }

    override fun onThemeChanged() {
        b_2.d = true
        val settingsViewModel = viewModel()
        settingsViewModel.items.j(settingsViewModel.provider.items())
    }

    override fun Z(view: View, savedInstanceState: Bundle?) {
        super.Z(view, savedInstanceState)

        // reload the items when the view is restored from a saved state
        if (savedInstanceState != null) {
            val settingsViewModel = viewModel()
            settingsViewModel.items.j(settingsViewModel.provider.items())
        }
    }
}
