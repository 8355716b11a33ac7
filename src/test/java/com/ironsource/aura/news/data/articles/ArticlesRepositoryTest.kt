package com.ironsource.aura.news.data.articles

import app.articles.ArticleResult
import app.articles.ArticlesResult2
import app.articles.TopicsArticlesSource
import app.articles.WidgetArticlesResult
import app.result.DefaultConfig
import aura.config.ConfigProvider
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.data.articles.di.articlesDataModule
import com.ironsource.aura.news.data.network.di.networkModule
import com.ironsource.aura.news.data.topics.Topic
import kotlinx.coroutines.runBlocking
import notifications.NotificationsShownQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.AppState
import prefs.PrefStore
import stubserver.StubServer
import uuid.UuidProvider
import widget.cache.ArticlesShownManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArticlesRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.startAll(0)
    private val topics = listOf("sports", "science", "technology", "health").map { Topic(it, it, null) }.toSet()

    private fun repository(): TopicsArticlesSource {
        Kronos.init { context = app }
        return startKoin {
            androidContext(app)
            properties(mapOf("BASE_URL" to server.baseUrl()))
            modules(networkModule, articlesDataModule, module {
                factory { (name: String) -> app.getSharedPreferences(name, 0) }
                single { AppState(PrefStore(app.getSharedPreferences("aura_news_preferences_cache", 0), get())) }
                single { ConfigProvider(app) }
                factory { DefaultConfig() }
                factory(named("UUID_PROVIDER")) { UuidProvider { "install-1" } }
                factory { NotificationsShownQueue(get(), get()) }
                factory { ArticlesShownManager(get()) }
            })
        }.koin.get(named("foryou_repository"))
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private suspend fun TopicsArticlesSource.firstPage() =
        fetchFilteredTopics(topics, null, false, emptyMap(), null) as ArticlesResult2.Success

    @Test
    fun topicArticlesComeFromTheServerPageOnAndComeFromTheCacheWithinTheTtl() = runBlocking {
        val repository = repository()
        val first = repository.firstPage().data
        assertEquals(12 to 3, first.articles.size to first.lastOffset)
        assertEquals("3" to "d557edef", server.received()[0].query["articlesPerTopic"] to server.received()[0].query["brid"])
        assertEquals(first.articles, repository.firstPage().data.articles)
        assertEquals(1, server.received().size)

        val next = (repository.fetchPagedTopics(topics, 3, null, emptyMap(), null) as ArticlesResult2.Success).data
        assertEquals(8 to 6, next.articles.size to next.lastOffset)
        assertTrue(next.pagingDetails.values.none { it.moreArticles } && first.pagingDetails.values.all { it.moreArticles })
        assertTrue(next.articles.none { it in first.articles })
        assertEquals("3", server.received()[1].query["offset"])

        val prefs = app.getSharedPreferences("foryou_shared_prefs", 0)
        val aged = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(16)
        prefs.all.forEach { (key, value) ->
            prefs.edit().putString(key, (value as String).replace(Regex("\"timeReceived\":\\d+"), "\"timeReceived\":$aged")).commit()
        }
        repository.firstPage()
        assertEquals(3, server.received().size)
    }

    @Test
    fun aFailedCallGivesTheErrorResult() = runBlocking {
        val repository = repository()
        server.stop()
        assertTrue(repository.fetchFilteredTopics(topics, null, true, null, null) is ArticlesResult2.Failure)
    }

    @Test
    fun notificationArticlesSkipTheOnesAlreadyShown() = runBlocking {
        val repository = repository()
        val health = setOf(Topic("health", "Health", null))
        val first = (repository.fetchTopicsPage(health, null, null) as ArticleResult.Success).article
        val second = (repository.fetchTopicsPage(health, null, null) as ArticleResult.Success).article
        assertTrue(first.id != second.id && "health" in second.topics)
        assertEquals(first.id, server.received()[1].query["excludeArticleIds"])
        val widget = repository.fetchTopicsBatch(health, null, 2, null) as WidgetArticlesResult.Success
        assertEquals(2, widget.articles.size)
    }
}
