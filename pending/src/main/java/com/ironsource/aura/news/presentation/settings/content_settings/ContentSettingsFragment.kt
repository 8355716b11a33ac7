package com.ironsource.aura.news.presentation.settings.content_settings

import androidx.navigation.fragment.findNavController
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.extra_boarding_activity.ExtraBoardingActivity
import com.ironsource.aura.news.presentation.settings.BaseSettingFragment
import com.ironsource.aura.news.presentation.settings.SettingItem
import com.ironsource.aura.news.presentation.settings.content_settings.content_screen.ContentScreenSettingsFragment
import events.AnalyticsEvent
import events.AnalyticsEvent2
import extensions.navigate
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import provider.DisplayThemePresenter
import java.util.Locale

class ContentSettingsFragment : BaseSettingFragment() {

    private val itemsProvider: DisplayThemePresenter by inject(named("CONTENT_SETTINGS_ITEMS_PROVIDER"))


    override fun isBackEnabled() = false

    override val isToolbarVisible = false

    override fun getAnalyticsName(): String {
        return "content settings"
    }

    override fun getViewModel(): DisplayThemePresenter = itemsProvider

    override fun getAnalyticsDimensions(): Set<AnalyticsEvent> = setOf(AnalyticsEvent.DimensionTitle(getTitle()))

    override fun onToggleChanged(item: SettingItem.Toggle, checked: Boolean) {
        val name = if (checked) "toggle on" else "toggle off"
        when (item.id) {
            "notification" -> {
                val extraDimensions = dimensionSetOf(AnalyticsEvent.DimensionToggle(name))
                val dimensions = DimensionSet()
                dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings"),
                        AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
                dimensions.addDimensions(getAnalyticsDimensions())
                dimensions.addAllFrom(extraDimensions)
                Analytics.reportEvent(AnalyticsEvent2("content settings - notification toggle", true, true, null, dimensions))
                settingsViewModel.changeNotificationPreferences(checked)
            }
            else -> Logger.e("unknown item clicked: $item")
        }
    }

    override fun onItemClick(item: SettingItem.ValueItem) {
        when (item.id) {
            "content_screen_settings" -> {
                trackItemClick(item)
                Logger.d("content screen clicked")
                findNavController().navigate(ContentScreenSettingsFragment(), true)
            }
            "my_topics" -> {
                trackItemClick(item)
                ExtraBoardingActivity.launch(
                    activity = requireActivity(),
                    screen = ExtraBoardingActivity.ExtraScreen.INTEREST_SCREEN,
                    sourceExperience = getSourceExperience()
                )
            }
            "personal_data" -> {
                trackItemClick(item)
                ExtraBoardingActivity.launch(
                    activity = requireActivity(),
                    screen = ExtraBoardingActivity.ExtraScreen.PERSONAL_DATA_SCREEN,
                    sourceExperience = getSourceExperience()
                )
            }
            else -> Logger.e("unknown item clicked: $item")
        }
    }

    override fun onExpandableToggled(item: SettingItem.Expandable) {
        // not in use
    }

    private fun trackItemClick(item: SettingItem) {
        val eventName = buildString {
            append(getAnalyticsName())
            append(" - ")
            append(item.title.toLowerCase(Locale.ENGLISH))
            append(" click")
        }
        val dimensions = DimensionSet()
        dimensions.addDimensions(setOf(AnalyticsEvent.DimensionScreen("content settings"),
                AnalyticsEvent.DimensionFunnel("app product funnel"), AnalyticsEvent.DimensionPlatform("app")))
        dimensions.addDimensions(getAnalyticsDimensions())
        dimensions.addAllFrom(DimensionSet())
        Analytics.reportEvent(AnalyticsEvent2(eventName, true, true, null, dimensions))
    }

    override fun getTitle() = getString(R.string.content_settings)

    override fun getSourceExperience() =
            (arguments?.getSerializable("KEY_SOURCE_EXPERIENCE")
                    ?: super.getSourceExperience()) as SourceExperience
}
