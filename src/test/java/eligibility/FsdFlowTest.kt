@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package eligibility

import analytics2.Analytics2
import analytics2.FsdListener
import android.app.Activity
import android.content.Context
import android.app.NotificationManager
import android.os.Bundle
import app.fsd3.SystemAlertWindowStrategy
import fsd.routing.FullScreenIntentStrategy
import java.time.Duration
import org.robolectric.shadows.ShadowSettings
import android.os.Looper
import android.os.PowerManager
import app.optin.FsdPreferences
import app.pairs.PairMerger
import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.data.config.Day
import com.ironsource.aura.news.fsd.FsdUserSettingTimeSlot
import java.time.LocalTime
import com.ironsource.aura.fsd.service.FSDService
import db.OptInWebView
import db.OptInWebViewHolder
import com.ironsource.aura.fsd.ui.OptInActionsJavascriptInterface
import webview.OptInActionsCallback
import fcm.topics.TopicUpdater
import fsd.FsdController
import fsd.LeaveReason
import fsd.config.FsdConfigProvider
import fsd.init.FsdInitializer
import fsd.routing.DefaultFsdRouter
import fsd.routing.FsdRouter
import fsd2.BackgroundActivityStrategy
import aura.config.ConfigProvider
import com.google.firebase.messaging.RemoteMessage
import com.ironsource.aura.fsd.data.config.di.fsdConfigModule
import com.ironsource.aura.fsd.register.di.fsdTopicRegistrationModule
import com.ironsource.aura.news.firebase.messaging.AuraNewsFirebaseMessagingService
import com.ironsource.aura.news.fsd.fsdModule
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.fsd.di.fsdViewModule
import com.ironsource.aura.news.fsd.ui.FsdContentActivity
import com.ironsource.aura.news.analytics.session.SessionManager
import com.ironsource.aura.news.data.db.AppDatabase
import com.ironsource.aura.news.data.weather.Weather
import com.ironsource.aura.news.di.appModule
import androidx.core.view.isVisible
import androidx.room.Room
import app.image.ExceptionHandledContext
import app.result.LocationProvider
import android.location.Location
import prefs.AnalyticsPrefCache
import weather.WeatherFeedSource
import weather2.SharedPrefsWeatherUrlStore
import weather2.WeatherUrlStore
import com.ironsource.aura.news.url.generator.DefaultUrlGenerator
import fsd.config.FsdConfigChangeListener
import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import urls.UrlGenerator
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import app.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.State
import com.ironsource.aura.sdk.api.Aura
import com.squareup.moshi.Moshi
import optin.OptInHandler
import org.mockito.Mockito
import prefs.AppState
import prefs.PrefStore

@RunWith(HostTestRunner::class)
class FsdFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    private val reports = mutableListOf<String>()
    private val topicCalls = mutableListOf<String>()
    private val prefs = FsdTestConfig.preferences()
    private val config = FsdTestConfig(
        "getFsdEnabled" to true, "getFsdDailyCap" to 3, "getFsdUrl" to "http://127.0.0.1/fsd",
        "getFsdExperienceTopicPrefix" to "fsd_production", "getNumberOfFsdExperienceChannels" to 4,
        "getFsdOptInTopicPrefix" to "fsd_opt_in_production", "getNumberOfFsdOptInChannels" to 2,
        "getFsdStartTime" to LocalTime.MIN, "getFsdRestTimeMinutes" to 60L, "getFsdEnabledDays" to Day.values().toSet(),
        "getFsdUserSettingTimeSlots" to listOf(FsdUserSettingTimeSlot("all", "All day", LocalTime.MIN, LocalTime.MAX)))

    private val reporter = object : Analytics2 {
        override fun sendEvent(category: String?, action: String?, label: String?, reason: String?, payload: Int?) {
            reports += "$category|$action|$label"
        }
        override fun onStop() {}
        override fun onStart() {}
        override fun onContentClosed(reason: LeaveReason?) {}
        override fun onContentOpened(reason: LeaveReason?) {}
        override fun onDismiss() {}
        override fun onScreen(screenName: String?) {}
        override fun onSearch(query: String?, currentTab: String?, origin: String?) {}
        override fun onError(name: String?) {}
    }
    private val subscriber = object : TopicUpdater {
        override fun replaceTopic(oldTopic: String, newTopic: String) { topicCalls += "$oldTopic>$newTopic" }
        override fun unsubscribe(topic: String) { topicCalls += "-$topic" }
    }

    @Before
    fun setUp() {
        startKoin {
            modules(appModule, fsdModule, fsdViewModule, fsdTopicRegistrationModule, fsdConfigModule, module {
                single<Context> { app }
                single<CoroutineScope> { MainScope() }
                single<FsdConfigProvider> { config }
                single<Analytics2> { reporter }
                single<FsdPreferences> { prefs }
                single { ExceptionHandledContext() }
                single { SessionManager(get(), { 41L }, Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().notificationDao(),
                    AnalyticsPrefCache(PrefStore(app.getSharedPreferences("analytics", 0), Moshi.Builder().build()))) }
                single { dimensions.DimensionKeyProvider() }
                single { LocationProvider(app) }
                single<WeatherUrlStore> { SharedPrefsWeatherUrlStore(app.getSharedPreferences("weather", 0)) }
                single<WeatherFeedSource>(named("fsd_weather_repository")) { object : WeatherFeedSource {
                    override fun clearCache() {}
                    override suspend fun getWeather(location: Location?, forceRefresh: Boolean) = Weather("Paris", "sunny", null, 21, "c", 1, true, "http://127.0.0.1/weather")
                } }
                single<TopicUpdater> { subscriber }
                single<UrlGenerator>(named("FSD_URL_GENERATOR")) { DefaultUrlGenerator(emptyList()) }
                single<ConfigProvider> { ConfigProvider(app) }
                single<FsdListener> { FsdListener {} }
                single<PairMerger> { PairMerger { _, _ -> } }
            })
        }
        Kronos.init { context = app } // as the app's start does before any screen
        FsdController.stateMachine = null
        OptInWebViewHolder.webView = null
        GlobalContext.get().get<FsdInitializer>().run()
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        shadowOf(app).grantPermissions("android.permission.START_ACTIVITIES_FROM_BACKGROUND")
    }

    private fun push(topic: String) {
        val service = Robolectric.buildService(AuraNewsFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "/topics/$topic") }))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Runs each FSD service start the flow asks for, until it asks no more. */
    private fun runServices() {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedService
            if (intent == null) { Thread.sleep(20); if (FsdController.INSTANCE.state !is State.CheckingEligibility) return else continue }
            Robolectric.buildService(FSDService::class.java, intent).create().startCommand(0, 1)
            shadowOf(Looper.getMainLooper()).idle()
            OptInWebViewHolder.webView?.let { webView ->
                shadowOf(webView).webViewClient.onPageFinished(webView, webView.url)
            }
        }
    }

    @Test
    fun pushWhenEligibleOpensContentWithTheConfiguredUrl() {
        prefs.setLastExperienceTopic("fsd_production_2")
        push("fsd_production_2")
        runServices()

        assertEquals(State.StartingExperience, FsdController.INSTANCE.state)
        val started = shadowOf(app).nextStartedActivity
        assertTrue(started.getBooleanExtra("OPENED_AS_FSD", false))
        assertEquals(FSDData.ContentWeb, started.getSerializableExtra("FSD_DATA_KEY"))
        val webView = OptInWebViewHolder.webView!!
        assertEquals("http://127.0.0.1/fsd", shadowOf(webView).lastLoadedUrl)

        // the screen the router names shows the preloaded page and the weather card
        assertEquals(FsdContentActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(FsdContentActivity::class.java, started).setup().get()
        val deadline = System.currentTimeMillis() + 5000
        while (!screen.binding.weatherCardview.isVisible && System.currentTimeMillis() < deadline) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(screen.binding.contentFsd.getChildAt(0) === webView)
        assertEquals("21°C", screen.binding.temperatureText.text.toString())
        assertNull(OptInWebViewHolder.webView)
    }

    @Test
    fun pushAtTheDailyCapEndsWithoutContentAndRecordsWhy() {
        prefs.setFsdShownCount(3)
        prefs.setLastExperienceTopic("fsd_production_2")
        push("fsd_production_2")
        runServices()

        assertTrue(FsdController.INSTANCE.state is State.Scheduling)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(reports.any { it.startsWith("fsd state changed|CheckingEligibility -> Scheduling|") && "daily cap reached" in it })
    }

    @Test
    fun routerTakesTheFirstAvailableStrategyAndFailsTheStartWhenNone() {
        shadowOf(app).denyPermissions("android.permission.START_ACTIVITIES_FROM_BACKGROUND")
        val router = DefaultFsdRouter(listOf(BackgroundActivityStrategy(app), SystemAlertWindowStrategy(app), FullScreenIntentStrategy(app)),
            Activity::class.java, Activity::class.java, Activity::class.java)
        ShadowSettings.setCanDrawOverlays(true)
        router.openActivity(FSDData.ContentWeb)
        assertEquals("SystemAlertWindowPermission", shadowOf(app).nextStartedActivity.getStringExtra("STRATEGY_USED_TO_OPEN_FSD"))

        ShadowSettings.setCanDrawOverlays(false)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        FsdController.stateMachine!!.currentState = State.StartingExperience
        router.openActivity(FSDData.ContentWeb)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(FsdController.INSTANCE.state is State.Scheduling)
    }

    @Test
    fun optInPageActionsReachTheScreen() {
        val calls = mutableListOf<String>()
        val webView = OptInWebView(app)
        webView.setOptInActionsCallback(object : OptInActionsCallback {
            override fun onCloseClicked() { calls += "close" }
            override fun onOptIn() { calls += "optIn" }
            override fun onTermsAndConditionsClicked() {}
            override fun onPrivacyPolicyClicked() {}
            override fun onOptInClosed() {}
            override fun onOptInShown() {}
        })
        val js = shadowOf(webView).getJavascriptInterface("OptInActions") as OptInActionsJavascriptInterface
        js.onAction("ACCEPT_CLICKED")
        js.onAction("NO_SUCH_ACTION")
        js.onAction("DISMISS_CLICKED")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("optIn", "close"), calls)
    }

    @Test
    fun optInConfirmStoresItAndMovesToTheExperienceTopic() {
        prefs.setLastOptInTopic("fsd_opt_in_production_1")
        val aura = Mockito.mock(Aura::class.java)
        val appState = AppState(PrefStore(app.getSharedPreferences("aura_news_preferences_cache", 0), Moshi.Builder().build()))
        OptInHandler(appState, FsdController.INSTANCE, aura).confirmOptIn()

        assertTrue(appState.isOptedIn())
        Mockito.verify(aura).putRequestMetaData("optin", true)

        assertTrue(prefs.isFsdOptInConfirmed())
        assertTrue(FsdController.INSTANCE.isOptedIn())
        assertEquals("-fsd_opt_in_production_1", topicCalls[0])
        assertTrue(prefs.getLastExperienceTopic().matches(Regex("fsd_production_[0-3]")))
        assertEquals(4, prefs.getLastNumberOfFsdTopics())
    }

    @Test
    fun topicCountChangeResubscribes() {
        prefs.setFsdOptInConfirmed(true)
        prefs.setLastExperienceTopic("fsd_production_3")
        prefs.setLastExperienceTopicPrefix("fsd_production")
        prefs.setLastNumberOfFsdTopics(4)
        val handler = GlobalContext.get().get<FsdConfigChangeListener>()
        handler.onConfigChanged()
        assertTrue(topicCalls.isEmpty())

        config.values["getNumberOfFsdExperienceChannels"] = 1
        handler.onConfigChanged()
        assertEquals(listOf("fsd_production_3>fsd_production_0"), topicCalls)
        assertEquals(1, prefs.getLastNumberOfFsdTopics())
    }
}
