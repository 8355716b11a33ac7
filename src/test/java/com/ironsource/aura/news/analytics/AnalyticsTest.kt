package com.ironsource.aura.news.analytics

import android.content.Context
import androidx.room.Room
import app.image.ExceptionHandledContext
import analytics.Interceptor
import aura.config.ConfigProvider
import com.ironsource.aura.analytics.AnalyticsReporter
import com.ironsource.aura.analytics.Dimension
import com.ironsource.aura.analytics.Event
import com.ironsource.aura.news.analytics.session.AnalyticsSessionInterceptor
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.analytics.session.SessionManager
import com.ironsource.aura.news.data.db.AppDatabase
import com.ironsource.aura.news.di.appModule
import com.squareup.moshi.Moshi
import events.AnalyticsEvent
import events.AnalyticsEvent2
import events.AnalyticsDimensionsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.AnalyticsPrefCache
import prefs.PrefStore
import session2.SessionIdProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import uuid.UuidProvider
import org.koin.core.qualifier.named
import com.ironsource.aura.news.analytics.di.analyticsModule

/** Keeps each event the app reports, for a test to read. */
internal class EventRecorder(private val events: MutableCollection<Event>) : AnalyticsReporter {
    override fun addUserProperty(key: String, dimension: Dimension<*>) {}
    override fun addSessionDimension(key: String, dimension: Dimension<*>) {}
    override fun reportEvent(event: Event) { events += event }
}

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val reported = LinkedBlockingQueue<Event>()
    private val recorder = EventRecorder(reported)

    // AnalyticsStartup sets Analytics.enricher from Java; the field is internal to Kotlin callers outside main.
    private fun enrich(interceptor: Interceptor?) = Analytics::class.java.getField("enricher").set(null, interceptor)

    @After
    fun tearDown() {
        Analytics.analyticsManager.removeReporter(recorder)
        enrich(null)
        stopKoin()
    }

    @Test
    fun appEventsReachTheManagerWithTheirSessionAndFakeTouchesOnlyEngageIt() {
        startKoin { modules(appModule, analyticsModule, module { single<CoroutineScope> { ExceptionHandledContext() }; single(named("UUID_PROVIDER")) { UuidProvider { "uuid" } } }) }
        val app = RuntimeEnvironment.getApplication()
        val dao = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().notificationDao()
        val prefs = AnalyticsPrefCache(PrefStore(app.getSharedPreferences("analytics", Context.MODE_PRIVATE), Moshi.Builder().build()))
        enrich(AnalyticsSessionInterceptor(SessionManager(ConfigProvider(app), SessionIdProvider { 41L }, dao, prefs)))
        Analytics.analyticsManager.addReporter(recorder)
        val app1 = { dimensionSetOf(AnalyticsEvent.DimensionExperience("app")) }

        Analytics.reportEvent(AnalyticsEvent2("app open", false, false, EntryEvent.START, app1()))
        val open = reported.poll(10, TimeUnit.SECONDS)!!
        assertEquals("app open", open.name)
        assertEquals("41", open.dimensions["session_id"]!!.value)
        assertEquals(41L, open.dimensions["session_number"]!!.value)
        assertEquals("app", open.dimensions["experience"]!!.value)
        assertEquals("start", open.dimensions["entry_event_name"]!!.value)

        Analytics.reportEvent(AnalyticsEvent2("article fake touch", true, true, null, app1()))
        val deadline = System.currentTimeMillis() + 10_000
        while (!runBlocking { dao.getSessionById("41")!!.engaged } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(runBlocking { dao.getSessionById("41")!!.engaged })
        Analytics.reportEvent(AnalyticsEvent2("article click", false, true, null, app1()))
        assertEquals("article click", reported.poll(10, TimeUnit.SECONDS)!!.name)
        assertEquals(null, reported.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun theSessionsOwnEventsAreReportedWithTheirDimensions() = runBlocking {
        startKoin { modules(appModule, analyticsModule, module { single<CoroutineScope> { ExceptionHandledContext() }; single(named("UUID_PROVIDER")) { UuidProvider { "uuid" } } }) }
        val app = RuntimeEnvironment.getApplication()
        val dao = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().notificationDao()
        val prefs = AnalyticsPrefCache(PrefStore(app.getSharedPreferences("analytics", Context.MODE_PRIVATE), Moshi.Builder().build()))
        val manager = SessionManager(ConfigProvider(app), SessionIdProvider { 7L }, dao, prefs)
        val provider = AnalyticsDimensionsProvider()
        manager.eventListener = provider
        Analytics.analyticsManager.addReporter(recorder)

        manager.startSession(AnalyticsEvent2("app open", false, false, EntryEvent.START, dimensionSetOf(AnalyticsEvent.DimensionExperience("app"))))

        val start = reported.poll(1, TimeUnit.SECONDS)!!
        assertEquals("app - session_start", start.name)
        assertEquals("7", start.dimensions["session_id"]!!.value)
        assertEquals(mapOf("experience" to "app", "session_id" to "7"), provider.get())
    }
}
