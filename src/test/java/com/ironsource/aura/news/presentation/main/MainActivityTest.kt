package com.ironsource.aura.news.presentation.main

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.image.ExceptionHandledContext
import app.interests.InterestTopicsClearer
import app.interests.InterestTopicsRepository
import app.startup.KoinModulesStartup
import aura.config.ConfigProvider
import com.friedpickle.newsroom.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.startAll(0)

    @Before
    fun setUp() {
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        GlobalContext.get().setProperty("BASE_URL", server.baseUrl())
        GlobalContext.get().setProperty("WEATHER_BASE_URL", server.baseUrl())
        Kronos.init { context = app }
        // the app's start fills the topics from the config (an Initializable of auraSdkModule's list)
        InterestTopicsClearer(GlobalContext.get().get<InterestTopicsRepository>()).initialize()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    // the feed loads on background threads: let them answer, then run what they posted
    private fun MainActivity.settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        window.decorView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
        Thread.sleep(25)
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.articlesRecyclerView)

    private fun MainActivity.tabTitles() = findViewById<TabLayout>(R.id.tabLayout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    private fun configuredTitles(ids: List<String>) = GlobalContext.get().get<ConfigProvider>().config.let { config -> ids.mapNotNull { config.topics[it]?.title } }

    @Test
    fun forYouListsTheServersArticlesAndATapOpensTheArticle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.settle()

        val list = activity.list()
        assertTrue(list.adapter!!.itemCount > 0)
        assertEquals("/api/articles", server.received()[0].path)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        val data = opened.getParcelableExtra<WebViewActivity.Data.ArticleData>("EXTRA_DATA")!!
        assertTrue(data.article.articleUrl.startsWith("https://news.example/articles/"))
    }

    @Test
    fun bottomNavigationShowsTheConfiguredTopicsAsTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val config = GlobalContext.get().get<ConfigProvider>().config

        navigation.selectedItemId = R.id.navigation_headlines
        activity.settle()
        assertEquals(configuredTitles(config.headlinesTopics.distinct()), activity.tabTitles())

        navigation.selectedItemId = R.id.navigation_explore
        activity.settle()
        assertEquals(configuredTitles(config.exploreTopics.distinct()), activity.tabTitles())
        assertTrue(activity.list().adapter!!.itemCount > 0)
    }
}
