package analytics4

import android.content.Context
import app.abtest.AbTestKey
import app.abtest.PreferencesStore
import app.image.ExceptionHandledContext
import app.startup.DimensionsStartup
import appcontext.AppContextHolder
import com.ironsource.aura.analytics.AnalyticsReporter
import com.ironsource.aura.analytics.Dimension
import com.ironsource.aura.analytics.Event
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.di.appModule
import com.ironsource.aura.news.display_theme.DisplayThemeOptions
import com.squareup.moshi.Moshi
import converters.ApiTokenProvider
import eligibility.DeviceActivationTimeProvider
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.AnalyticsPrefCache
import prefs.PrefStore
import java.time.LocalDateTime
import uuid.UuidProvider
import org.koin.core.qualifier.named
import com.ironsource.aura.news.analytics.di.analyticsModule

@RunWith(RobolectricTestRunner::class)
class AnalyticsReporter2Test {

    private val userProperties = mutableMapOf<String, Any?>()
    private val sessionDimensions = mutableMapOf<String, Any?>()
    private val recorder = object : AnalyticsReporter {
        override fun addUserProperty(key: String, dimension: Dimension<*>) { userProperties[key] = dimension.value }
        override fun addSessionDimension(key: String, dimension: Dimension<*>) { sessionDimensions[key] = dimension.value }
        override fun reportEvent(event: Event) {}
    }

    @After
    fun tearDown() {
        Analytics.analyticsManager.removeReporter(recorder)
        stopKoin()
    }

    @Test
    fun theAppDimensionsUpdaterSetsTheUserPropertiesAndCountsSessions() {
        startKoin { modules(appModule, analyticsModule, module { single<CoroutineScope> { ExceptionHandledContext() }; single(named("UUID_PROVIDER")) { UuidProvider { "uuid" } } }) }
        Analytics.analyticsManager.addReporter(recorder)
        val app = RuntimeEnvironment.getApplication()
        val prefs = AnalyticsPrefCache(PrefStore(app.getSharedPreferences("analytics", Context.MODE_PRIVATE), Moshi.Builder().build()))
        val history = PreferencesStore(app.getSharedPreferences("ab_tests", Context.MODE_PRIVATE))
        history.recordTest(AbTestKey("feed", "7"))
        val appContext = AppContextHolder(app)
        val updater = AnalyticsReporter2(prefs, appContext, { "uuid-1" }, DeviceActivationTimeProvider { LocalDateTime.now().minusHours(2) },
                history, ApiTokenProvider(), { DisplayThemeOptions.DARK }, { DisplayThemeOptions.LIGHT }, appContext, app)

        DimensionsStartup(updater).run()
        DimensionsStartup(updater).run()

        assertEquals(1L, sessionDimensions["session_counter"])
        assertEquals("uuid-1", userProperties["uuid"])
        assertEquals(120L, userProperties["device_activation_time"])
        assertEquals("Test(group=feed, id=7)", userProperties["ab_test_history"])
        assertEquals("device - light, app - dark", userProperties["elra_tix"])
        assertEquals(appContext.getFirstSessionDateISODate(), userProperties["first_session_date"])
    }
}
