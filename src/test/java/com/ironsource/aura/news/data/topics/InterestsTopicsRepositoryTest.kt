package com.ironsource.aura.news.data.topics

import android.net.Uri
import app.interests.InterestTopicsRepository
import aura.config.ConfigProvider
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.data.articles.entities.ViewMode
import com.ironsource.aura.news.data.db.AppDatabase
import com.ironsource.aura.news.data.db.di.databaseModule
import com.ironsource.aura.news.data.topics.di.topicsModule
import com.ironsource.aura.news.url.generator.DefaultUrlGenerator
import com.ironsource.aura.news.url.query.TopicsQueryParamProvider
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
        repository.toggleFollowTopic(ids[1])
        settle()
        assertTrue(repository.isFollowed(ids[1]))

        koin.get<AppDatabase>().close()
        stopKoin()
        val reopened = koin().get<InterestTopicsRepository>()
        reopened.clear()
        settle()
        assertEquals(listOf(ids[1]), reopened.getFollowedTopics().map { it.id })
        reopened.toggleFollowTopic(ids[1])
        settle()
        assertEquals(emptyList<String>(), reopened.getFollowedTopics().map { it.id })
    }

    @Test
    fun hostedUrlsCarryTheFollowedTopicsElseAllTopicsAndReferralUrlsStayAsGiven() = runBlocking {
        Kronos.init { context = app }
        val repository = koin().get<InterestTopicsRepository>()
        repository.clear()
        settle()
        val generator = DefaultUrlGenerator(listOf(TopicsQueryParamProvider(repository)))
        val url = "https://news.example/a?x=1"
        val all = repository.getTopics().joinToString(",") { it.id }
        assertEquals(all, Uri.parse(generator.generateUrl(ViewMode.HOSTED, url)).getQueryParameter("topics"))
        repository.toggleFollowTopic("sports")
        settle()
        val decorated = Uri.parse(generator.generateUrl(ViewMode.PREVIEW, url))
        assertEquals("sports" to "1", decorated.getQueryParameter("topics") to decorated.getQueryParameter("x"))
        assertEquals(url, generator.generateUrl(ViewMode.REFERRAL, url))
    }

    @Test
    fun imageUrlsAskTheCdnForTheSizeOfTheirPlace() {
        val url = ImagesUtils(app).buildImageUrl(ImagesUtils.Type.TYPE_SMALL, "https://cdn.example/image/upload/q_auto/a.png")
        val px = app.resources.getDimensionPixelSize(com.friedpickle.newsroom.R.dimen.item_small_image)
        assertEquals("https://cdn.example/image/upload/q_auto,f_webp,h_$px,w_$px,c_fill/a.png", url)
    }
}
