/*
 * Handles the content screen sub-settings. Each toggle change may be reported to analytics and is
 * always forwarded to the view model. The master toggle with the exact id "content_screen" gets a
 * fixed event name. Other ids that start with that prefix get an event named from their suffix. An
 * expandable frequency item reports whether it is being expanded or collapsed. The dimension sets
 * are built the same way as on the parent content settings screen.
 */
package com.ironsource.aura.news.presentation.settings.content_settings.content_screen

import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.presentation.settings.BaseSettingFragment
import app.settings.SettingItem
import events.AnalyticsEvent
import events.AnalyticsEvent2
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import settingsitems.ItemsProvider

class ContentScreenSettingsFragment : BaseSettingFragment() {

    override val itemsProvider: ItemsProvider by inject(named("CONTENT_SCREEN_SETTINGS_ITEMS_PROVIDER"))

    fun isBackEnabled() = false

    override fun getScreenName(): String {
        return "content settings - content screen"
    }

    override fun onToggleItemChanged(item: SettingItem.Toggle, checked: Boolean) {
        val name = if (checked) "toggle on" else "toggle off"

        when {
            // The exact match must stay first: "content_screen" also starts with "content_screen",
            // so putting the prefix branch first would catch the master toggle.
            item.id == "content_screen" -> {
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(name))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings - content screen"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getNewsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2("content settings - content screen - content screens toggle", true, true, null, dimensions))
            }
            item.id.startsWith("content_screen") -> {
                // For example, the id "content_screen_sports" gives "content settings - content
                // screen - sports toggle". If the id lacks the underscore, substringAfter returns
                // the whole id, so the event uses the full id instead.
                val eventName = "content settings - content screen - %s toggle".replace("%s", item.id.substringAfter("content_screen_"))
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(name))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings - content screen"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getNewsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2(eventName, true, true, null, dimensions))
            }
        }
        // Runs for every toggle, including ids that match neither branch and so report no
        // analytics.
        settingsViewModel.handleFsdToggleChanged(item, checked)
    }

    override fun onNavigationItemClicked(item: SettingItem.ValueItem) {
        // not in use
    }

    override fun onExpandableItemClicked(item: SettingItem.Expandable) {
        when (item.id) {
            "content_screen_frequency" -> {
                // The label depends on the item's current state: an item that is expanded now
                // reports "collapse", and a collapsed one reports "expand".
                val toggleState = if (item.isExpanded) "collapse" else "expand"
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(toggleState))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings - content screen"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getNewsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2("content settings - content screen - frequency click", true, true, null, dimensions))
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached, so this must only be called while the
     * fragment is attached.
     */
    override fun getTitle(): String = requireContext().getString(R.string.content_screen)
}
