@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package eligibility

import analytics2.Analytics2
import analytics2.FsdListener
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import app.optin.FsdPreferences
import app.pairs.PairMerger
import app.fsd.FsdExperienceChannels
import app.fsd.FsdOptInChannels
import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.data.experience.FSDExperience
import com.ironsource.aura.fsd.data.experience.Implementation
import com.ironsource.aura.fsd.service.DailyCapConstraint as ContentDailyCapConstraint
import com.ironsource.aura.fsd.service.FSDService
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.state_machine.event.Event
import db.OptInWebViewHolder
import fcm.topics.ExperienceTopicUpdater
import fcm.topics.FsdExperienceTopicRefresher
import fcm.topics.FsdOptInTopicRefresher
import fcm.topics.OptInTopicUpdater
import fcm.topics.TopicUpdater
import fsd.FsdController
import fsd.LeaveReason
import fsd.config.FsdConfigChangeHandler
import fsd.config.FsdConfigProvider
import fsd.init.FsdInitializer
import fsd.routing.DefaultFsdRouter
import fsd.routing.FsdRouter
import fsd.topics.ExperienceTopicProvider
import fsd.topics.FcmTopicPreferences
import fsd.topics.OptInTopicProvider
import fsd2.BackgroundActivityStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resolver.FSDExperienceResolver
import state.State
import topics.TopicController
import topics.TopicControllerImpl
import topics2.RandomTopicNameGenerator

@RunWith(RobolectricTestRunner::class)
class FsdFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    private val reports = mutableListOf<String>()
    private val topicCalls = mutableListOf<String>()
    private val prefs = FsdTestConfig.preferences()
    private val config = FsdTestConfig(
        "getFsdEnabled" to true, "getFsdDailyCap" to 3, "getFsdUrl" to "http://127.0.0.1/fsd",
        "getFsdExperienceTopicPrefix" to "fsd_production", "getNumberOfFsdExperienceChannels" to 4,
        "getFsdOptInTopicPrefix" to "fsd_opt_in_production", "getNumberOfFsdOptInChannels" to 2)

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
        val topics = FcmTopicPreferences(prefs)
        startKoin {
            modules(module {
                single<Context> { app }
                single<CoroutineScope> { MainScope() }
                single<FsdConfigProvider> { config }
                single<Analytics2> { reporter }
                single<FsdPreferences> { prefs }
                single<FsdRouter> { DefaultFsdRouter(listOf(BackgroundActivityStrategy(app)), Activity::class.java, Activity::class.java, Activity::class.java) }
                single<ExperienceTopicProvider> { topics }
                single<OptInTopicProvider> { topics }
                single<TopicController> {
                    TopicControllerImpl(topics, topics, FsdExperienceChannels(config), FsdOptInChannels(config), RandomTopicNameGenerator(),
                        ExperienceTopicUpdater(prefs, subscriber), OptInTopicUpdater(prefs, subscriber), subscriber)
                }
                single<FsdListener> { FsdListener {} }
                single<PairMerger> { PairMerger { _, _ -> } }
                factory { (flowType: FlowType) -> EligibilityRules(listOf(ContentDailyCapConstraint(config, prefs))) }
                factory<FSDExperienceResolver> {
                    object : FSDExperienceResolver {
                        override suspend fun resolve() = FSDExperience.Content(Implementation.Web(config.getConfig().fsdUrl))
                    }
                }
            })
        }
        FsdController.stateMachine = null
        OptInWebViewHolder.webView = null
        FsdInitializer().run()
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        shadowOf(app).grantPermissions("android.permission.START_ACTIVITIES_FROM_BACKGROUND")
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
        FsdController.INSTANCE.dispatchEvent(Event.FcmPollEvent(Event.FcmPollEvent.Source.FCM, FlowType.Content, sentTime = 0, ttl = 0))
        runServices()

        assertEquals(State.StartingExperience, FsdController.INSTANCE.state)
        val started = shadowOf(app).nextStartedActivity
        assertTrue(started.getBooleanExtra("OPENED_AS_FSD", false))
        assertEquals(FSDData.ContentWeb, started.getSerializableExtra("FSD_DATA_KEY"))
        assertEquals("http://127.0.0.1/fsd", shadowOf(OptInWebViewHolder.webView).lastLoadedUrl)
    }

    @Test
    fun pushAtTheDailyCapEndsWithoutContentAndRecordsWhy() {
        prefs.setFsdShownCount(3)
        FsdController.INSTANCE.dispatchEvent(Event.FcmPollEvent(Event.FcmPollEvent.Source.FCM, FlowType.Content, sentTime = 0, ttl = 0))
        runServices()

        assertTrue(FsdController.INSTANCE.state is State.Scheduling)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(reports.any { it.startsWith("fsd state changed|CheckingEligibility -> Scheduling|") && "daily cap reached" in it })
    }

    @Test
    fun optInConfirmStoresItAndMovesToTheExperienceTopic() {
        prefs.setLastOptInTopic("fsd_opt_in_production_1")
        FsdController.INSTANCE.onOptInConfirmed()

        assertTrue(prefs.isFsdOptInConfirmed())
        assertTrue(FsdController.INSTANCE.isOptedOut())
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
        val handler = FsdConfigChangeHandler(prefs, config,
            FsdExperienceTopicRefresher(RandomTopicNameGenerator(), ExperienceTopicUpdater(prefs, subscriber), config),
            FsdOptInTopicRefresher(RandomTopicNameGenerator(), OptInTopicUpdater(prefs, subscriber), config))
        handler.onConfigChanged()
        assertTrue(topicCalls.isEmpty())

        config.values["getNumberOfFsdExperienceChannels"] = 1
        handler.onConfigChanged()
        assertEquals(listOf("fsd_production_3>fsd_production_0"), topicCalls)
        assertEquals(1, prefs.getLastNumberOfFsdTopics())
    }
}
