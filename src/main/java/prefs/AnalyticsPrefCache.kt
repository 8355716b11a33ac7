package prefs

/**
 * Analytics state kept across runs, in the "aura_news_analytics_preferences_cache" preferences.
 */
class AnalyticsPrefCache(preferencesCache: PrefStore) {
    @JvmField
    val storage: PrefStore = preferencesCache

    /** The entry point of the last session the user engaged in. */
    fun getLastEngagedEntryPoint(): String = storage.getString("lastEngagedSessionEntryPoint", "")

    fun sessionCounter(): Long = storage.preferences.getLong("session_counter", 0L)

    fun setSessionCounter(counter: Long) = storage.preferences.edit().putLong("session_counter", counter).apply()

    fun setStartDuration(timeMillis: Long) = storage.preferences.edit().putLong("start_duration", timeMillis).apply()
}
