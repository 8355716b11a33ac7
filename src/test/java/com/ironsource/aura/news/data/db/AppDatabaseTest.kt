package com.ironsource.aura.news.data.db

import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.ironsource.aura.news.data.db.di.databaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import session.NotificationDao
import session.Session
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun koin() = startKoin { androidContext(app); modules(databaseModule) }.koin

    private fun koinDatabase(): AppDatabase = koin().get()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sessionsAreInsertedQueriedAndUpdated() = runBlocking {
        val dao = koin().get<NotificationDao>()
        val start = LocalDateTime.of(2026, 1, 2, 3, 4, 5)
        dao.insert(Session(7, "fsd", start, start, null, false))
        dao.insert(Session(8, "app", start, null, null, true))
        assertEquals(2, dao.getAllSessions().size)
        assertEquals(listOf(8L), dao.getEngagedSessionsExcludingFsd().map { it.sessionId })
        assertEquals(start, dao.getSessionById("7")!!.startTime)
        dao.updateAll(Session(7, "fsd", start, start.plusMinutes(1), start, true))
        assertEquals(listOf(7L, 8L), dao.getEngagedSessions().map { it.sessionId })
        assertEquals(start.plusMinutes(1), dao.getSessionsByEntryPoint("fsd").single().lastInAppTime)
        assertNull(dao.getSessionById("9"))
    }

    @Test
    fun version1DatabaseMigratesKeepingItsTopics() = runBlocking {
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("news-db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `InterestTopic` (`id` TEXT NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `followed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            it.execSQL("INSERT INTO InterestTopic VALUES ('health', 'h.png', 'Health', 1)")
            it.version = 1
        }
        val db = koinDatabase()
        assertEquals("health", db.articleDao().findById("health")!!.id)
        db.notificationDao().insert(Session(1, "app", null, null, null, false))
        assertEquals(1, db.notificationDao().getAllSessions().size)
    }
}
