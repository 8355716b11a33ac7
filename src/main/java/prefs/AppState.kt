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
}
