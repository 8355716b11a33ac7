package com.ironsource.aura.news.analytics.session

import android.content.Context
import androidx.room.Room
import aura.config.ConfigProvider
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.data.db.AppDatabase
import com.squareup.moshi.Moshi
import dimensions.DimensionKeyProvider
import events.AnalyticsEvent
import events.AnalyticsEvent2
import events.EventListener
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

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sessionStartsBecomesEngagedOnAnEngagedEventAndFinishes() = runBlocking {
        startKoin { modules(module { factory { DimensionKeyProvider() } }) }
        val app = RuntimeEnvironment.getApplication()
        val dao = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build().notificationDao()
        val prefs = AnalyticsPrefCache(PrefStore(app.getSharedPreferences("analytics", Context.MODE_PRIVATE), Moshi.Builder().build()))
        val manager = SessionManager(ConfigProvider(app), SessionIdProvider { 41L }, dao, prefs)
        val raised = mutableListOf<String>()
        manager.eventListener = object : EventListener {
            override fun onEvent(event: AnalyticsEvent2) { raised += event.name }
        }

        manager.startSession(AnalyticsEvent2("app open", false, false, null, dimensionSetOf(AnalyticsEvent.DimensionExperience("app"))))
        assertEquals(false, dao.getSessionById("41")!!.engaged)

        val engaged = AnalyticsEvent2("article read", true, false, null,
            dimensionSetOf(AnalyticsEvent.DimensionExperience("app"), AnalyticsEvent.SessionId("41")))
        manager.handleCheckingEngagedEvent(engaged)
        val session = dao.getSessionById("41")!!
        assertTrue(session.engaged)
        assertEquals(session.startInAppTime, session.lastInAppTime)
        assertEquals("app", prefs.getLastEngagedEntryPoint())

        // a second engaged event of the same session keeps it going
        manager.handleCheckingEngagedEvent(engaged)
        assertTrue(dao.getSessionById("41")!!.engaged)

        manager.finishSession(engaged)
        assertEquals(listOf("app - session_start", "app - session_engaged", "app - session_finish"), raised)
        assertEquals(0, dao.getAllSessions().size)
    }
}
