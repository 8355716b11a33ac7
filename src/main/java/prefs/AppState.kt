package prefs

/**
 * The app's own state kept across runs, in the "aura_news_preferences_cache" preferences.
 */
class AppState(preferencesCache: PrefStore) {
    @JvmField
    val store: PrefStore = preferencesCache

    /** When the app first ran, in epoch millis; 0 before the first run is recorded. */
    fun getFirstVisitTime(): Long = store.preferences.getLong("first_visit_time", 0L)

    fun isOptedIn(): Boolean = store.getBoolean("user_opted_in", false)

    /** The display theme the user chose in the settings, if any. */
    val elraTix: String?
        get() = store.preferences.getString("app_display_theme", null)

    val isLoggedIn: Boolean
        get() = store.getBoolean("is_logged_in", false)

    val hasCompletedOnboarding: Boolean
        get() = store.getBoolean("is_onboarding_finished_key", false)

    /** When the daily worker first ran, in epoch millis; 0 before. */
    var firstDailyWorkerTime: Long
        get() = store.preferences.getLong("first_daily_worker_time", 0L)
        set(value) = store.preferences.edit().putLong("first_daily_worker_time", value).apply()

    /** The dimensions recorded for the current day; the daily worker clears them. */
    var dimensions: Set<String>
        get() = store.preferences.getStringSet("dimensions", emptySet())!!
        set(value) = store.preferences.edit().putStringSet("dimensions", value).apply()

    /** The articles the home screen widget shows, as JSON; empty when none are kept. */
    fun getHomeScreenWidgetArticles(): String = store.getString("home_screen_widget_articles_bucket", "")

    /** When the last article notification showed, in epoch millis; 0 before. */
    var lastNotificationTime: Long
        get() = store.preferences.getLong("last_notification_time", 0L)
        set(value) = store.preferences.edit().putLong("last_notification_time", value).apply()

    /** Keeps the hash codes of the notifications the notification worker has shown. */
    fun saveHashCodeSet(set: Set<String>) =
            store.preferences.edit().putStringSet("notifications_workers_run_hash_code_set", set).apply()
}
