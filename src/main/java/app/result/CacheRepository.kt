package app.result

import prefs.AppState
import kotlin.random.Random

// The user's A/B test bucket (1 to 100), drawn on first use and kept in the app's preferences
class CacheRepository(private val appState: AppState) {
    fun getBucket(): Int {
        val preferences = appState.store.preferences
        val bucket = preferences.getInt("ab_test_bucket", 0)
        if (bucket != 0) return bucket
        return Random.nextInt(1, 101).also { preferences.edit().putInt("ab_test_bucket", it).apply() }
    }

    fun getTestGroup(): Int = getBucket()
}
