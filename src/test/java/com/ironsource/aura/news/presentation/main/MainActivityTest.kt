package com.ironsource.aura.news.presentation.main

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ironsource.aura.news.presentation.error.ErrorView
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import articles.NewsState
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.articles.ArticlesFragment
import com.ironsource.aura.news.presentation.settings.SettingsContainerFragment
import com.ironsource.aura.sdk.api.Aura
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.mockito.Mockito.mock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import app.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(HostTestRunner::class)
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

    // the feed loads on background threads: let them answer (until [done], for up to 10 s), then run what they posted
    private fun MainActivity.settle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 10_000
        var rounds = 0
        while (rounds++ < 40 || !done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            window.decorView.apply { measure(1080 or (1 shl 30), 1920 or (1 shl 30)); layout(0, 0, 1080, 1920) }
            Thread.sleep(25)
        }
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.articlesRecyclerView)

    private fun MainActivity.tabTitles() = findViewById<TabLayout>(R.id.tabLayout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    private fun configuredTitles(ids: List<String>) = GlobalContext.get().get<ConfigProvider>().config.let { config -> ids.mapNotNull { config.topics[it]?.title } }

    @Test
    fun forYouListsTheServersArticlesAndATapOpensTheArticle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.settle { (activity.list().adapter?.itemCount ?: 0) > 0 }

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
    fun theErrorViewRetriesEachTimeItIsShownAgain() {
        val view = ErrorView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), null)
        var retries = 0
        view.setListener(object : ErrorView.RetryListener { override fun onRetry() { retries++ } })
        view.findViewById<View>(R.id.retryButton).performClick()
        view.visibility = View.GONE
        view.visibility = View.VISIBLE
        view.findViewById<View>(R.id.retryButton).performClick()
        assertEquals(2, retries)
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
    }

    // Every article tab the screen holds now, by its topic's id, with what its view model shows
    private fun MainActivity.shownByTopic(): Map<String, List<Article>?> {
        val fragments = mutableListOf<Fragment>()
        fun collect(manager: FragmentManager): Unit = manager.fragments.forEach { fragments += it; collect(it.childFragmentManager) }
        collect(supportFragmentManager)
        return fragments.filterIsInstance<ArticlesFragment>().associate {
            it.requireArguments().getParcelable<Topic>("TOPIC")!!.id to (it.articlesViewModel.state.value as? NewsState.DataUpdated)?.articles
        }
    }

    @Test
    fun anExploreTabShowsOnlyItsTopicsArticles() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_explore
        activity.settle { activity.shownByTopic()["politics"] != null }
        // the first tab's topic has no articles on the server
        assertEquals(emptyList<Article>(), activity.shownByTopic()["politics"])

        activity.findViewById<ViewPager2>(R.id.pager).setCurrentItem(activity.tabTitles().indexOf(configuredTitles(listOf("science")).single()), false)
        activity.settle { !activity.shownByTopic()["science"].isNullOrEmpty() }
        val science = activity.shownByTopic()["science"]!!
        assertTrue(science.isNotEmpty())
        assertTrue(science.all { "science" in it.topics })
    }

    @Test
    fun settingsFromTheBottomNavigationListTheMainRowsAndOpenContentSettings() {
        // the SDK refuses to start without its token: a mock stands in
        loadKoinModules(module { single { mock(Aura::class.java) } })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_settings
        activity.settle()
        val container = activity.supportFragmentManager.findFragmentById(R.id.contentView) as SettingsContainerFragment
        val main = container.childFragmentManager.findFragmentById(R.id.contentView)!!
        assertEquals("MainSettingsFragment", main.javaClass.simpleName)
        val rows = main.requireView().findViewById<RecyclerView>(R.id.preferencesRecyclerView)
        assertEquals(7, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.settle()

        val content = container.childFragmentManager.findFragmentById(R.id.contentView)!!
        assertEquals("ContentSettingsFragment", content.javaClass.simpleName)
        assertEquals(4, content.requireView().findViewById<RecyclerView>(R.id.preferencesRecyclerView).adapter!!.itemCount)
    }
}
