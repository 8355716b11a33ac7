package ads

import ad.preload.IconClickPreloader
import ad.preload.InterstitialPreloader
import ads2.AdsInitializer
import ads2.GamSdkWrapper
import android.app.Activity
import android.os.Looper
import fsd3.FsdPreloadAdsTrigger
import org.robolectric.Robolectric
import state.State
import app.ads.AdGate
import aura.config.ConfigProvider
import com.ironsource.aura.news.ads.di.adsModule
import com.ironsource.aura.news.ads.preload.PreloadTrigger
import com.ironsource.aura.news.data.TouchPoint
import com.squareup.moshi.Moshi
import app.image.ExceptionHandledContext
import com.ironsource.aura.news.di.appModule
import kotlinx.coroutines.CoroutineScope
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.AppState
import prefs.PrefStore
import uuid.UuidProvider
import com.ironsource.aura.news.analytics.di.analyticsModule

@RunWith(RobolectricTestRunner::class)
class AdsFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("aura_news_preferences_cache", 0)

    private fun start(vararg values: Pair<String, Any>) {
        startConfig(*values)
        startKoin {
            androidContext(app)
            modules(appModule, analyticsModule, adsModule, module { single<CoroutineScope> { ExceptionHandledContext() }; single(named("UUID_PROVIDER")) { UuidProvider { "uuid" } }; single { ConfigProvider(app) }; single { AppState(PrefStore(prefs, Moshi.Builder().build())) } })
        }
    }

    private inline fun <reified T : Any> get(name: String? = null): T = GlobalContext.get().get(name?.let { named(it) })

    private fun calls(call: String) = ShadowLog.getLogsForTag("GoogleMobileAds").map { it.msg }.filter { it.startsWith("$call: ") }

    private fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun configWithAdsEnabledStartsTheAdNetworkOnce() {
        start("enabledAdProviders" to "[]")
        AdsInitializer(get(), GamSdkWrapper(app, RestrictedDataPrefs(app)), get<IconClickPreloader>()).initialize()
        assertEquals(0, calls("MobileAds.initialize").size)
        stopKoin()
        start("enabledAdProviders" to "[\"gam\"]")
        AdsInitializer(get(), GamSdkWrapper(app, RestrictedDataPrefs(app)), get<IconClickPreloader>()).initialize()
        assertEquals(1, calls("MobileAds.initialize").size)
    }

    @Test
    fun preloadLoadsEachEntryPointUnitWithTargetingAndServesTheCachedAdWithinItsTtl() {
        start("entryPointsAdUnits" to """{"feed":"/1/feed","fsd":"/1/fsd","widget":"/1/feed"}""", "defaultAdUnit" to "/1/default",
            "gamAdsKeyValues" to """{"site":"news"}""", "abTestId" to "B")
        get<InterstitialPreloader>().startPreloadInterstitialAds(PreloadTrigger.FSD, null)
        idle()
        val loads = calls("AdManagerInterstitialAd.load")
        assertEquals(listOf("/1/feed", "/1/fsd", "/1/default"), loads.map { it.split(" ")[1] })
        assertTrue(loads.all { "site=news" in it && "ABTG=B" in it && "customer=news_room" in it })
        get<InterstitialPreloader>().startPreloadInterstitialAds(PreloadTrigger.APP, null)
        idle()
        assertEquals(3, calls("AdManagerInterstitialAd.load").size)
    }

    @Test
    fun aFailedPreloadIsRetriedByThePreloadPolicy() {
        start("defaultAdUnit" to "", "adsPolicy" to """{"preload":{"adRetryPolicySecondDiff":5,"adRetryPolicyMaxTimes":2}}""")
        get<InterstitialPreloader>().startPreloadInterstitialAds(PreloadTrigger.APP, null)
        idle()
        assertEquals(2, calls("AdManagerInterstitialAd.load").size)
        idle(Duration.ofSeconds(5))
        assertEquals(3, calls("AdManagerInterstitialAd.load").size)
        idle(Duration.ofHours(1))
        assertEquals(3, calls("AdManagerInterstitialAd.load").size)
    }

    @Test
    fun gateRefusesWhenAdsAreOffForABlacklistedProviderOrTouchPointAndDuringTheRestTime() {
        start("adsEnabled" to true, "contentProvidersAdsBlackList" to "[\"tabloid\"]", "adsTouchPointBlackList" to "[\"widget\"]", "interstitialRestTimeSec" to 60L)
        val gate = get<AdGate>("INTERSTITIAL_ADS_DISPLAYER_VALIDATOR")
        assertTrue(gate.shouldShowAd("daily", TouchPoint.FEED))
        assertFalse(gate.shouldShowAd("tabloid", TouchPoint.FEED))
        assertFalse(gate.shouldShowAd("daily", TouchPoint.WIDGET))
        prefs.edit().putLong("last_time_interstitial_shown", System.currentTimeMillis() - 30_000).commit()
        assertFalse(gate.shouldShowAd("daily", TouchPoint.FEED))
        stopKoin()
        start()
        assertFalse(get<AdGate>("INTERSTITIAL_ADS_DISPLAYER_VALIDATOR").shouldShowAd("daily", TouchPoint.FEED))
    }

    @Test
    fun aPreloadedAdIsShownOnTheActivityAndTheNextOneIsPreloadedWhenItCloses() {
        start("defaultAdUnit" to "/1/default")
        get<InterstitialPreloader>().startPreloadInterstitialAds(PreloadTrigger.APP, null)
        idle()
        val events = mutableListOf<String>()
        val listener = object : InterstitialAdsListener {
            override fun onAdFailedToLoad(adUnitId: String) = Unit
            override fun onAdLoaded(adUnitId: String) { events += "loaded" }
            override fun onAdLoadFailed(code: Int, message: String, adUnitId: String) { events += "failed" }
            override fun onAdReady(adUnitId: String, preloaded: Boolean) = Unit
            override fun onAdShowRequested(adUnitId: String) { events += "requested" }
            override fun onAdShown(adUnitId: String, preloaded: Boolean) { events += "shown preloaded=$preloaded" }
            override fun onAdClosed(adUnitId: String, preloaded: Boolean) { events += "closed" }
            override fun onAdShowResult(code: Int, adUnitId: String, message: String, shown: Boolean) = Unit
        }
        val ad = get<InterstitialAdManager>().getInterstitialAd("gam", "/1/default")
        assertTrue(ad.tryLoad(false, listener))
        ad.show(Robolectric.buildActivity(Activity::class.java).setup().get(), true, listener)
        idle()
        assertEquals(listOf("requested", "shown preloaded=true", "closed"), events)
        assertEquals(1, calls("AdManagerInterstitialAd.show").size)
        assertEquals(2, calls("AdManagerInterstitialAd.load").size)
    }

    @Test
    fun anFsdStateChangePreloadsOnlyOnTheConfiguredState() {
        start("defaultAdUnit" to "/1/default", "fsdStateAdsPreloadTrigger" to "READY")
        val trigger = FsdPreloadAdsTrigger(get(), get())
        trigger.merge(State.Ready(), State.Scheduling())
        idle()
        assertEquals(0, calls("AdManagerInterstitialAd.load").size)
        trigger.merge(State.Scheduling(), State.Ready())
        idle()
        assertEquals(1, calls("AdManagerInterstitialAd.load").size)
    }
}
