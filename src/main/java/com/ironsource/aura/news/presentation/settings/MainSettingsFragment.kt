/*
 * Top-level settings screen that takes its items from the provider registered under
 * "MAIN_SETTINGS_ITEMS_PROVIDER". It only handles navigation items, replacing the current fragment
 * in the container with the content settings or display theme screen. Its toggle and expandable
 * hooks do nothing. Analytics uses the screen name "settings" and sends no entry event.
 */
package com.ironsource.aura.news.presentation.settings

import android.os.Bundle
import androidx.core.view.isVisible
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.settings.app_display_theme.AppElraTixFragment
import com.ironsource.aura.news.presentation.settings.content_settings.ContentSettingsFragment
import fragments.replaceFragment
import kotlinx.android.synthetic.main.fragment_settings_container.*
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import settingsitems.ItemsProvider
import app.settings.SettingItem
import events.AnalyticsEvent

class MainSettingsFragment : BaseSettingFragment() {
    override val itemsProvider: ItemsProvider by inject(named("MAIN_SETTINGS_ITEMS_PROVIDER"))
    override fun getTitle(): String = getString(R.string.settings_title)

    override fun onExpandableItemClicked(expandable: SettingItem.Expandable) {
        // no-op
    }

    override fun onToggleItemChanged(item: SettingItem.Toggle, value: Boolean) {
        // no-op
    }

    override fun onNavigationItemClicked(navigationItem: SettingItem.ValueItem) {
        // Ids not listed here fall through with no effect, so a new navigation item needs its own
        // branch.
        when (navigationItem.id) {
            "content_settings" -> {
                val container = requireParentFragment() as SettingsContainerFragment
                val sourceExperience = container.getSourceExperience()
                val contentSettingsFragment = ContentSettingsFragment().apply {
                    arguments = Bundle().apply {
                        // The container's source experience is handed to the new fragment as a
                        // serializable argument.
                        putSerializable("KEY_SOURCE_EXPERIENCE", sourceExperience)
                    }
                }
                container.replaceFragment(contentSettingsFragment, true)
            }
            "app_display_theme" -> {
                val container = requireParentFragment() as SettingsContainerFragment
                container.replaceFragment(AppElraTixFragment(), true)
                container.arrowImageView.isVisible = false
            }
        }
    }

    /**
     * This replaces the base set and drops its app dimension; click events still get the app
     * dimension from the fixed set in trackSettingsItemClick.
     */
    override fun getNewsDimensions(): Set<AnalyticsEvent> {
        return setOf(
            AnalyticsEvent.DimensionTitle(getTitle())
        )
    }

    override fun getScreenName(): String = "settings"

    override fun shouldSendEntryEvent(): Boolean = false
}
