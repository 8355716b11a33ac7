package schedule;

// Schedules the day's article notifications from the config
public interface NotificationSchedulerContract {
    void scheduleNotifications();
}
