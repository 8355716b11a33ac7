package notifications

import logging.Logger
import prefs.AppState
import schedule.NotificationSchedulerContract

// The first notification setup, once the user is through onboarding or the first daily work: schedules today's notifications
class NotificationsFirstTimeHandler(private val appState: AppState, private val notificationScheduler: NotificationSchedulerContract) {
    fun handle(fromOnboarding: Boolean) {
        Logger.log("first notifications setup, from onboarding: $fromOnboarding, opted in: ${appState.isOptedIn()}")
        notificationScheduler.scheduleNotifications()
    }
}
