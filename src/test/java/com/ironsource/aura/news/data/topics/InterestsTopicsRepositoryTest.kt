package com.ironsource.aura.news.data.topics

import app.interests.InterestTopicsRepository
import aura.config.ConfigProvider
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.data.db.AppDatabase
import com.ironsource.aura.news.data.db.di.databaseModule
import com.ironsource.aura.news.data.topics.di.topicsModule
import com.ironsource.aura.news.utils.ImagesUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InterestsTopicsRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(Job())

    private fun koin() = startKoin {
        androidContext(app)
        modules(databaseModule, topicsModule, module {
            single { ConfigProvider(app) }
            single { scope }
            single { ImagesUtils(app) }
        })
    }.koin

    private suspend fun settle() = scope.coroutineContext[Job]!!.children.toList().joinAll()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun followedTopicsPersistInANewDatabaseInstanceAndSurviveAReload() = runBlocking {
        Kronos.init { context = app }
        val koin = koin()
        val repository = koin.get<InterestTopicsRepository>()
        repository.clear()
        settle()
        val ids = repository.getTopics().map { it.id }
        assertEquals(koin.get<ConfigProvider>().config.interestsTopics, ids)
        repository.unfollowTopic(ids[1])
        settle()
        assertTrue(repository.isFollowed(ids[1]))

        koin.get<AppDatabase>().close()
        stopKoin()
        val reopened = koin().get<InterestTopicsRepository>()
        reopened.clear()
        settle()
        assertEquals(listOf(ids[1]), reopened.getFollowedTopics().map { it.id })
        reopened.unfollowTopic(ids[1])
        settle()
        assertEquals(emptyList<String>(), reopened.getFollowedTopics().map { it.id })
    }
}
