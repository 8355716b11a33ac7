/*
 * Holds the settings rows in LiveData, filled from the items provider when the view model is
 * created and again on reload. Toggle changes go to FSD callbacks or to FSD preferences, and the
 * list is then reloaded. The frequency row is expanded or collapsed by editing a copy of the
 * current list: its child rows are inserted directly after it or removed, without asking the
 * provider again.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.settings.SettingItem.Expandable

import fsd.FsdCallbacks
import fsd.config.FsdConfigProvider
import prefs.AppState
import notifications.NotificationsFirstTimeHandler
import settingsitems.ItemsProvider as DisplayThemePresenter
import app.optin.FsdPreferences
import workers.CancelWorkers

class SettingsViewModel(
    private val fsd: FsdCallbacks,
    private val fsdConfigProvider: FsdConfigProvider,
    private val fsdPreferences: FsdPreferences,
    private val prefCache: AppState,
    private val notificationsFirstTimeHandler: NotificationsFirstTimeHandler,
    private val settingsItemsProvider: DisplayThemePresenter,
    private val cancelWorkers: CancelWorkers,
) : ViewModel() {
    /**
     * Only this class writes the list, and observers get it as read-only LiveData through
     * settingItems. Assigning value must happen on the main thread.
     */
    private val _settingItems = MutableLiveData<List<SettingItem>>()

    val settingItems: LiveData<List<SettingItem>>
        get() = _settingItems

    init {
        _settingItems.value = settingsItemsProvider.getItems()
    }

    /** Shows the provider's rows again, after a setting changed outside this list. */
    fun reload() {
        _settingItems.value = settingsItemsProvider.getItems()
    }

    fun changeNotificationPreferences(enabled: Boolean) {
        // Writes only the notification_enabled flag; the displayed list is not reloaded.
        prefCache.store.putBoolean("notification_enabled", enabled)
    }

    /** The content screen toggle turns FSD on or off; the others turn one of its time slots on or off. */
    fun handleFsdToggleChanged(item: SettingItem.Toggle, enabled: Boolean) {
        if (item.id == "content_screen") {
            if (enabled) fsd.onEnabled() else fsd.onDisabled()
        } else {
            fsdPreferences.setFsdTimeSlotEnabled(item.id, enabled)
        }
        // Reloading replaces the whole list, including any child rows inserted by
        // expandFrequencyOptions, with whatever the provider returns now.
        reload()
    }

    fun collapseFrequencyOptions() {
        // Requires a current list that holds an Expandable with id content_screen_frequency;
        // otherwise the cast throws.
        val mutableItems = settingItems.value?.toMutableList()
        val contentScreenItem = mutableItems?.find { it.id == "content_screen_frequency" }
        val item = contentScreenItem as Expandable
        if (!item.isExpanded) return
        val index = mutableItems!!.indexOf(item)

        // The copy keeps the same expandableGroup, so collapsing removes exactly the rows that
        // expanding inserted.
        mutableItems[index] = item.copy(isExpanded = false)
        // removeAll drops every entry equal to a group member. Toggle and Expandable are compared
        // by value, the other kinds by identity.
        mutableItems.removeAll(item.expandableGroup)
        _settingItems.value = mutableItems
    }

    fun expandFrequencyOptions() {
        val mutableItems = settingItems.value?.toMutableList()
        val contentScreenItem = mutableItems?.find { it.id == "content_screen_frequency" }
        val item = contentScreenItem as Expandable
        if (item.isExpanded) return
        val index = mutableItems!!.indexOf(item)
        // Children are inserted after the parent, so the parent's index stays valid for the next
        // line. For example, parent P at index 1 in [A, P, B] with group [c1, c2] gives [A, P, c1,
        // c2, B], and then P is replaced by its expanded copy.
        mutableItems.addAll(index + 1, item.expandableGroup)
        mutableItems[index] = item.copy(isExpanded = true)
        _settingItems.value = mutableItems
    }

}
