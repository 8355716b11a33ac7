/*
 * Shows a list of setting items from a subclass's ItemsProvider and routes list events to the
 * subclass. onViewCreated builds a SettingsAdapter whose listener dispatches by item type. Value
 * items go to a subclass hook, with optional click tracking. Link items are tracked and opened in
 * a web view. Expandable items go to a subclass hook and then to the view model's expand or
 * collapse. The view model is built lazily from itemsProvider, and its settingItems LiveData feeds
 * the adapter through SettingsListObserver.
 */
package com.ironsource.aura.news.presentation.settings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DefaultItemAnimator
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import experience.SourceExperienceHolder
import kotlinx.android.synthetic.main.fragment_settings_home.*
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import settingsitems.ItemsProvider
import app.settings.SettingsAdapter
import app.settings.SettingItem
import app.settings.SettingNavigator
import app.settings.SettingsViewModel
import app.settings.SettingsListObserver
import events.AnalyticsEvent
import events.AnalyticsEvent2 as TrackedEvent
import java.util.Locale

/**
 * List of simple home preferences that we can navigate to from our app
 */
abstract class BaseSettingFragment : BaseFragment(R.layout.fragment_settings_home) {
    private val sourceExperienceHolder: SourceExperienceHolder by inject()
    /**
     * The view model is created on first access with itemsProvider as its parameter, so a
     * subclass's itemsProvider must be ready by the time onViewCreated first reads this.
     */
    val settingsViewModel: SettingsViewModel by viewModel { parametersOf(itemsProvider) }
    abstract val itemsProvider: ItemsProvider

    /**
     * Subclasses can override this to false to skip tracking of value-item clicks.
     */
    open val isAnalyticsEnabled = true

    abstract fun onToggleItemChanged(item: SettingItem.Toggle, value: Boolean)
    abstract fun onExpandableItemClicked(expandable: SettingItem.Expandable)
    abstract fun onNavigationItemClicked(navigationItem: SettingItem.ValueItem)
    abstract fun getTitle(): String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val settingsAdapter = SettingsAdapter(object : SettingsAdapter.Listener {

            override fun onToggleChanged(item: SettingItem.Toggle, value: Boolean) {
                onToggleItemChanged(item, value)
            }

            override fun onItemClick(item: SettingItem) {
                // Dispatch is by item subtype; any SettingItem other than the three handled kinds
                // throws a RuntimeException, so a new item kind from the provider needs its own
                // branch here.
                when (item) {
                    is SettingItem.ValueItem -> {
                        if (isAnalyticsEnabled) {
                            trackSettingsItemClick(item)
                        }
                        onNavigationItemClicked(item)
                    }
                    is SettingItem.LinkItem -> {
                        trackSettingsItemClick(item)
                        startWebViewActivity(item.id, item.title, item.url)
                    }
                    is SettingItem.Expandable -> {
                        // The subclass hook runs before the view model changes state. Only the id
                        // "content_screen_frequency" changes expansion, and its current isExpanded
                        // decides the direction: an expanded item collapses, a collapsed one
                        // expands.
                        onExpandableItemClicked(item)
                        val viewModel = settingsViewModel
                        when (item.id) {
                            "content_screen_frequency" -> {
                                if (item.isExpanded) {
                                    viewModel.collapseFrequencyOptions()
                                } else {
                                    viewModel.expandFrequencyOptions()
                                }
                            }
                            else -> Logger.d("unknown expandable item clicked")
                        }
                    }
                    else -> throw RuntimeException("WTf SettingsAdapter $item clicked")
                }
            }
        })
        preferencesRecyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = settingsAdapter
            // Change animations are off so that updates such as a toggle flipping or an expand
            // state changing rebind in place, without the default cross-fade.
            recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
            // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
            // once the view is destroyed and never reach an adapter whose view is gone.
            settingsViewModel.settingItems.observe(viewLifecycleOwner, SettingsListObserver(settingsAdapter))
        }
    }

    override fun getNewsDimensions(): Set<AnalyticsEvent> =
        setOf(AnalyticsEvent.DimensionTitle(getTitle()), AnalyticsEvent.DimensionApp("app"))

    private fun startWebViewActivity(id: String, title: String, url: String) {
        val settingData = WebViewActivity.Data.SettingData(
            title,
            url,
            SourceExperience.fromExperience(sourceExperienceHolder.get())
        )
        // Koin resolves the navigator on each call, passing the clicked item's id as the injection
        // parameter.
        val webViewActivityStarter: SettingNavigator by inject(parameters = { parametersOf(id) })
        // navigate to
        webViewActivityStarter.openWebView(requireActivity(), settingData)
        // overwrite navigation animations
        requireActivity().overridePendingTransition(
            R.anim.animation_enter, R.anim.animation_leave
        )
    }

    private fun trackSettingsItemClick(settingItem: SettingItem) {
        // Lowercasing with Locale.ENGLISH keeps the event name independent of the device locale;
        // for example, "Privacy Policy" gives "settings - privacy policy click".
        val settingName = settingItem.title.lowercase(Locale.ENGLISH)
        val eventName = "settings - $settingName click"
        val extraDimensions = DimensionSet()
        val dimensions = DimensionSet()
        dimensions.addDimensions(
            setOf(
                AnalyticsEvent.DimensionScreen(getScreenName()),
                AnalyticsEvent.DimensionFunnel("app product funnel"),
                AnalyticsEvent.DimensionApp("app")
            )
        )
        // Subclass dimensions are added after the fixed screen, funnel and app set.
        dimensions.addDimensions(getNewsDimensions())
        dimensions.addAllFrom(extraDimensions)
        Analytics.reportEvent(TrackedEvent(eventName, true, true, null, dimensions))
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
