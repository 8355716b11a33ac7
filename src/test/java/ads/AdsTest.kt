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
import com.ironsource.aura.kronos.source.ConfigSource
import com.squareup.moshi.Moshi
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
    fun aLoadedAdStaysFreshOnlyWithinItsTtl() {
        val fresh = AdCooldownTracker(config())
        assertFalse(fresh.isInCooldown)
        fresh.markShown()
        assertTrue(fresh.isInCooldown)
        val expired = AdCooldownTracker(config("adsPolicy" to """{"adPreloadTTLMinutes":0}"""))
        expired.markShown()
        assertFalse(expired.isInCooldown)
    }
}
