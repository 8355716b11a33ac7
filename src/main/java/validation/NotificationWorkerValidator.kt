package validation

import com.ironsource.aura.news.data.notifications.NotificationData
import prefs.AppState

// A scheduled notification shows once: the worker records the hash code of each one it has handled
class NotificationWorkerValidator(private val appState: AppState) {
    fun shouldShow(notificationData: NotificationData): Boolean =
        notificationData.hashCode().toString() !in appState.store.preferences.getStringSet("notifications_workers_run_hash_code_set", emptySet())!!
}
