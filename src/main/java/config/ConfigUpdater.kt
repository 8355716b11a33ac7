package config

import schedule.NotificationSchedulerContract

// Applies the config the daily worker has just downloaded: today's notifications are scheduled by it
class ConfigUpdater(private val notificationScheduler: NotificationSchedulerContract) {
    fun update() = notificationScheduler.scheduleNotifications()
}
