package ads

import ad.preload.AdCooldownTracker
import ad.preload.PrimaryRetryPolicy
import ad.preload.SecondaryRetryPolicy
import ads.params.ClientInfoProvider
import ads.params.CompositeKeyValueProvider
import ads.params.GamAdsKeyValueProvider
import ads2.KeyValueAdRequestFactory
import app.startup.MoshiJsonConverter
import aura.config.ConfigProvider
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.ads.InterstitialLoadCallback
import com.ironsource.aura.kronos.source.ConfigSource
import com.squareup.moshi.Moshi
import android.app.Activity
import android.os.Looper
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the remote config over the given values (the keys are the Config property names). */
internal fun startConfig(vararg values: Pair<String, Any>) = Kronos.init {
    context = RuntimeEnvironment.getApplication()
    logging { jsonConverter = MoshiJsonConverter(Moshi.Builder().build()) }
    configSource {
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConfigSource::class.java)) { _, m, a ->
            if (m.name.startsWith("get")) mapOf(*values)[a[0]] else Unit
        } as ConfigSource
    }
}

/** The time zone whose local time is now about [time]. */
internal fun zoneWhereItIsNow(time: LocalTime): TimeZone {
    val minutes = Math.floorMod(Duration.between(LocalTime.now(ZoneOffset.UTC), time).toMinutes() + 12 * 60, 24 * 60) - 12 * 60
    return TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes.toInt() * 60))
}

/** Runs [block] in a time zone whose local time is now about [time]. */
internal fun atLocalTime(time: LocalTime, block: () -> Unit) {
    val zone = TimeZone.getDefault()
    TimeZone.setDefault(zoneWhereItIsNow(time))
    try { block() } finally { TimeZone.setDefault(zone) }
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun config(vararg values: Pair<String, Any>) = startConfig(*values).let { ConfigProvider(RuntimeEnvironment.getApplication()) }

    @Test
    fun adRequestsCarryClientInfoAndConfiguredKeyValues() {
        val config = config("gamAdsKeyValues" to """{"site":"news","customer":"other"}""", "abTestId" to "B")
        val request = KeyValueAdRequestFactory(CompositeKeyValueProvider(listOf(ClientInfoProvider(config), GamAdsKeyValueProvider(config))))
            .createRequest().build()
        assertEquals("B", request.customTargeting["ABTG"])
        assertEquals("news", request.customTargeting["site"])
        assertEquals("other", request.customTargeting["customer"])
    }

    @Test
    fun retryPoliciesReadTheirOwnSectionOfTheAdsPolicy() {
        val config = config("adsPolicy" to """{"preload":{"adRetryPolicySecondDiff":4,"adRetryPolicyMultiplier":3,"adRetryPolicyMaxTimes":3},"realtime":{"adRetryPolicySecondDiff":1}}""")
        val preload = PrimaryRetryPolicy(config)
        assertEquals(listOf(0L, 4000L, 12000L), (1..3).map { preload.getDelayMillis(it) })
        assertTrue(preload.isAttemptAllowed(3))
        assertFalse(preload.isAttemptAllowed(4))
        assertEquals(2000L, SecondaryRetryPolicy(config).getDelayMillis(3))
    }

    @Test
    fun aLoadedAdStaysFreshOnlyWithinItsTtlAlsoAcrossMidnight() = atLocalTime(LocalTime.of(0, 30)) {
        val fresh = AdCooldownTracker(config())
        assertFalse(fresh.isInCooldown)
        fresh.markShown()
        assertTrue(fresh.isInCooldown)
        val expired = AdCooldownTracker(config("adsPolicy" to """{"adPreloadTTLMinutes":0}"""))
        expired.markShown()
        assertFalse(expired.isInCooldown)
    }

    @Test
    fun aFailedRealtimeLoadIsRetriedByTheRealtimePolicyThenReported() {
        val config = config("adsPolicy" to """{"realtime":{"adRetryPolicySecondDiff":2,"adRetryPolicyMaxTimes":2}}""")
        val failures = mutableListOf<Int>()
        val screen = object : InterstitialAdsListener {
            override fun onAdFailedToLoad(adUnitId: String) = Unit
            override fun onAdLoaded(adUnitId: String) = Unit
            override fun onAdLoadFailed(code: Int, message: String, adUnitId: String) { failures += code }
            override fun onAdReady(adUnitId: String, preloaded: Boolean) = Unit
            override fun onAdShown(adUnitId: String, preloaded: Boolean) = Unit
            override fun onAdShowResult(code: Int, adUnitId: String, message: String, shown: Boolean) = Unit
        }
        var loads = 0
        val ad = object : InterstitialAd {
            override fun getAdUnitId() = "/1/feed"
            override fun show(activity: Activity?, preload: Boolean, listener: InterstitialAdsListener?) = Unit
            override fun tryLoad(preload: Boolean, listener: InterstitialAdsListener): Boolean {
                loads++
                listener.onAdLoadFailed(2, "network", "/1/feed")
                return false
            }
        }
        val state = AdRetryState(RuntimeEnvironment.getApplication(), config, SecondaryRetryPolicy(config))
        ad.tryLoad(false, InterstitialLoadCallback(screen, state, 0, ad))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, loads)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(3, 2), listOf(loads, failures.single()))
    }
}
