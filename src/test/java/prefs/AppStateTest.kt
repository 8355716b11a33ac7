package prefs

import android.content.Context
import org.robolectric.RuntimeEnvironment
import androidx.appcompat.app.AppCompatDelegate
import app.push.PrefsUtil
import app.startup.ThemeStartup
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import session2.SessionIdProviderImpl
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateTest {

    private fun store(name: String) = PrefStore(
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
            Moshi.Builder().build())

    @Test
    fun preferenceKeysRoundTripThroughTheStore() {
        val appState = AppState(store("aura_news_preferences_cache"))
        assertFalse(appState.isOptedIn())
        assertEquals(0L, appState.getFirstVisitTime())
        assertNull(appState.elraTix)

        appState.store.putBoolean("user_opted_in", true)
        appState.store.preferences.edit().putLong("first_visit_time", 1234L).apply()
        PrefsUtil.putString(appState.store.preferences, "app_display_theme", "dark")

        val reread = AppState(store("aura_news_preferences_cache"))
        assertTrue(reread.isOptedIn())
        assertEquals(1234L, reread.getFirstVisitTime())
        assertEquals("dark", reread.elraTix)
    }

    @Test
    fun analyticsCacheKeepsSessionCounterAndLastEntryPoint() {
        val cache = AnalyticsPrefCache(store("aura_news_analytics_preferences_cache"))
        assertEquals("", cache.getLastEngagedEntryPoint())
        cache.setSessionCounter(cache.sessionCounter() + 1)
        PrefsUtil.putString(cache.storage.preferences, "lastEngagedSessionEntryPoint", "feed")

        assertEquals(1L, cache.sessionCounter())
        assertEquals("feed", cache.getLastEngagedEntryPoint())
    }

    @Test
    fun sessionIdStartsRandomThenCountsUpAcrossRuns() {
        val first = SessionIdProviderImpl(AppState(store("aura_news_preferences_cache"))).get()
        val second = SessionIdProviderImpl(AppState(store("aura_news_preferences_cache"))).get()

        assertTrue(first in 1000L until 1000000L)
        assertEquals(first + 1, second)
    }

    @Test
    fun storedDisplayThemeIsAppliedAtStart() {
        val appState = AppState(store("aura_news_preferences_cache"))
        appState.store.putString("app_display_theme", "dark")
        ThemeStartup(appState).run()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        appState.store.putString("app_display_theme", "light")
        ThemeStartup(appState).run()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
