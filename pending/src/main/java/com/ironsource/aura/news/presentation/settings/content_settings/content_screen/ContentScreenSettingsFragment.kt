package com.ironsource.aura.news.presentation.settings.content_settings.content_screen

import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.presentation.settings.BaseSettingFragment
import com.ironsource.aura.news.presentation.settings.SettingItem
import events.AnalyticsEvent
import events.AnalyticsEvent2
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import provider.DisplayThemePresenter

class ContentScreenSettingsFragment : BaseSettingFragment() {

    private val itemsProvider: DisplayThemePresenter by inject(named("CONTENT_SCREEN_SETTINGS_ITEMS_PROVIDER"))

    override fun isBackEnabled() = false

    override fun getAnalyticsName(): String {
        return "content settings - content screen"
    }

    override fun getViewModel(): DisplayThemePresenter = itemsProvider

    override fun onToggleChanged(item: SettingItem.Toggle, checked: Boolean) {
        val name = if (checked) "toggle on" else "toggle off"

        when {
            item.id == "content_screen" -> {
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(name))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings - content screen"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getAnalyticsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2("content settings - content screen - content screens toggle", true, true, null, dimensions))
            }
            item.id.startsWith("content_screen") -> {
                val eventName = "content settings - content screen - %s toggle".replace("%s", item.id.substringAfter("content_screen_"))
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(name))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings - content screen"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getAnalyticsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2(eventName, true, true, null, dimensions))
            }
        }
        settingsViewModel.handleFsdToggleChanged(item, checked)
    }

    override fun onItemClick(item: SettingItem.ValueItem) {
        // not in use
    }

    override fun onExpandableToggled(item: SettingItem.Expandable) {
        when (item.id) {
            "content_screen_frequency" -> {
                val toggleState = if (item.expanded) "collapse" else "expand"
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(toggleState))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings - content screen"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getAnalyticsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2("content settings - content screen - frequency click", true, true, null, dimensions))
            }
        }
    }

    override fun getTitle(): String = requireContext().getString(R.string.content_screen)
}
