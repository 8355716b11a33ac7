/*
 * Handles the top-level content settings screen by turning settings item events into analytics
 * reports and then into actions. Toggle and navigation callbacks dispatch on the item id. Each
 * reporting branch builds a DimensionSet from fixed screen, funnel and platform dimensions plus
 * the title dimension from getNewsDimensions, then sends an AnalyticsEvent2. Navigation either
 * swaps in ContentScreenSettingsFragment inside the parent container or launches
 * ExtraBoardingActivity, passing on the source experience. Ids that no branch matches are only
 * logged as errors.
 */
package com.ironsource.aura.news.presentation.settings.content_settings

import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.extra_boarding_activity.ExtraBoardingActivity
import com.ironsource.aura.news.presentation.settings.BaseSettingFragment
import com.ironsource.aura.news.presentation.settings.SettingsContainerFragment
import app.settings.SettingItem
import com.ironsource.aura.news.presentation.settings.content_settings.content_screen.ContentScreenSettingsFragment
import events.AnalyticsEvent
import events.AnalyticsEvent2
import fragments.replaceFragment
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import settingsitems.ItemsProvider
import java.util.Locale

class ContentSettingsFragment : BaseSettingFragment() {

    /**
     * Resolved lazily through Koin on first access; the named qualifier picks this screen's
     * provider rather than any other ItemsProvider binding.
     */
    override val itemsProvider: ItemsProvider by inject(named("CONTENT_SETTINGS_ITEMS_PROVIDER"))


    fun isBackEnabled() = false

    val isToolbarVisible = false

    override fun getScreenName(): String {
        return "content settings"
    }

    /**
     * Supplies the title dimension that every report in this class merges into its DimensionSet.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> = setOf(AnalyticsEvent.DimensionTitle(getTitle()))

    override fun onToggleItemChanged(item: SettingItem.Toggle, checked: Boolean) {
        // This label becomes the toggle dimension value, so it records the new state of the
        // switch, not the previous one.
        val name = if (checked) "toggle on" else "toggle off"
        when (item.id) {
            "notification" -> {
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(name))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getNewsDimensions())
                dimensions.addAllFrom(extraDimensions)
                // The event is reported before the preference change is passed to the view model,
                // so the report is sent even if that change later fails.
                Analytics.reportEvent(AnalyticsEvent2("content settings - notification toggle", true, true, null, dimensions))
                settingsViewModel.changeNotificationPreferences(checked)
            }
            else -> Logger.e("unknown item clicked: $item")
        }
    }

    override fun onNavigationItemClicked(item: SettingItem.ValueItem) {
        when (item.id) {
            "content_screen_settings" -> {
                // Tracking happens before navigation, while this fragment is still the one shown.
                trackItemClick(item)
                Logger.d("content screen clicked")
                (requireParentFragment() as SettingsContainerFragment).replaceFragment(ContentScreenSettingsFragment(), true)
            }
            "my_topics" -> {
                trackItemClick(item)
                // Both launches differ only in the target screen; the source experience travels
                // with them so the opened activity knows where it was reached from.
                ExtraBoardingActivity.launch(
                    activity = requireActivity(),
                    extraScreen = ExtraBoardingActivity.ExtraScreen.INTEREST_SCREEN,
                    extraSourceExperience = getSourceExperience()
                )
            }
            "personal_data" -> {
                trackItemClick(item)
                ExtraBoardingActivity.launch(
                    activity = requireActivity(),
                    extraScreen = ExtraBoardingActivity.ExtraScreen.PERSONAL_DATA_SCREEN,
                    extraSourceExperience = getSourceExperience()
                )
            }
            else -> Logger.e("unknown item clicked: $item")
        }
    }

    override fun onExpandableItemClicked(item: SettingItem.Expandable) {
        // not in use
    }

    private fun trackItemClick(item: SettingItem) {
        // The event name comes from the item's title. For example, a title of "My Topics" gives
        // "content settings - my topics click".
        val eventName = buildString {
            append(getScreenName())
            append(" - ")
            append(item.title.toLowerCase(Locale.ENGLISH))
            append(" click")
        }
        val dimensions = DimensionSet()
        dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings"),
                AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
        dimensions.addDimensions(getNewsDimensions())
        dimensions.addAllFrom(DimensionSet())
        Analytics.reportEvent(AnalyticsEvent2(eventName, true, true, null, dimensions))
    }

    override fun getTitle() = getString(R.string.content_settings)

    /**
     * Uses the value stored under KEY_SOURCE_EXPERIENCE when arguments hold one, otherwise the
     * base class value. The cast throws a ClassCastException if the stored value is not a
     * SourceExperience.
     */
    override fun getSourceExperience() =
            (arguments?.getSerializable("KEY_SOURCE_EXPERIENCE")
                    ?: super.getSourceExperience()) as SourceExperience
}
