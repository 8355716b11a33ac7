/*
 * Preloads interstitial ads ahead of use and reports analytics events for load success, load
 * failure and for tryLoad returning false. startPreloadInterstitialAds collects one ad per
 * distinct ad unit, stamps startTime and posts a PreloadAllInterstitialsTask to the main looper;
 * preloadAd, reachable through the manager's preloadListener, starts attempt 1 through
 * loadInterstitialAd. On failure the listener stops on no connection or code 3, otherwise asks
 * config and retryPolicy and may post a PreloadInterstitialTask with the next attempt number. The
 * shared startTime must be set by startPreloadInterstitialAds before any load reports timing,
 * since reading an unset lateinit throws.
 */
package ad.preload

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import ads.InterstitialAd
import ads.InterstitialAdManager
import ads.InterstitialAdsListener
import com.ironsource.aura.news.ads.preload.PreloadTrigger
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import logging.Logger
import java.time.Duration
import java.time.LocalTime
import events.AnalyticsEvent
import events.AnalyticsEvent2 as TrackedEvent
import aura.config.ConfigProvider

class InterstitialPreloader(
    context: Context,
    private val adsManagerProvider: InterstitialAdManager,
    private val configProvider: ConfigProvider,
    private val retryPolicy: RetryPolicy2,
) : PreloadCallback {

    /**
     * Only the application context is kept; it is used later from the failure callback to reach
     * ConnectivityManager.
     */
    private val context = context.applicationContext

    init {
        // Registers this instance with the manager during construction, so the manager holds it as
        // soon as the object exists.
        adsManagerProvider.preloadListener = this
    }

    /**
     * Gated by the same preloadAdsEnabled flag as startPreloadInterstitialAds; when enabled it
     * always begins at attempt 1.
     */
    override fun preloadAd(interstitialAd: InterstitialAd, preloadTrigger: PreloadTrigger, reason: String?) {
        if (!configProvider.config.preloadAdsEnabled) {
            Logger.log("preloadAdsEnabled = false, avoid preload interstitial ads")
            return
        }
        loadInterstitialAd(interstitialAd, 1, preloadTrigger, reason)
    }

    /**
     * Written only in startPreloadInterstitialAds and read by every timing string; all attempts
     * measure elapsed seconds from the latest start call, e.g. start at 10:00:00 and success on
     * attempt 2 at 10:00:07 gives "retry 2 | 7".
     */
    private lateinit var startTime: LocalTime

    /**
     * attemptCounter is 1-based and captured by the listener, so each callback reports the attempt
     * that produced it; only onAdLoaded and onAdLoadFailed act, the other callbacks are empty.
     */
    fun loadInterstitialAd(interstitialAd: InterstitialAd, attemptCounter: Int, preloadTrigger: PreloadTrigger, reason: String?) {
        Logger.log("preload -> loadInterstitialAd (${preloadTrigger.value}): #$attemptCounter")
        val result = interstitialAd.tryLoad(true, object : InterstitialAdsListener {
            override fun onAdShown(adId: String, placementIdUpdated: Boolean) {
            }

            override fun onAdReady(adId: String, placementIdUpdated: Boolean) {
            }

            override fun onAdFailedToLoad(adId: String) {
            }

            override fun onAdShowResult(resultCode: Int, resultReason: String?, adId: String, placementIdUpdated: Boolean) {
            }

            override fun onAdLoaded(adId: String) {
                Logger.log("onAdLoaded on preload")
                // Duration.seconds truncates, so 7.9 seconds elapsed is reported as 7.
                val retryInfoTiming = "retry $attemptCounter | ${Duration.between(startTime, LocalTime.now()).seconds}"
                val retryInfo = dimensionSetOf(AnalyticsEvent.DimensionRetryInfo(retryInfoTiming))
                val dimensionSet = DimensionSet().apply {
                    addDimension(AnalyticsEvent.DimensionCategory("ad product funnel"))
                    addDimension(AnalyticsEvent.DimensionProduct("ad"))
                    addDimension(AnalyticsEvent.DimensionAdType("interstitial"))
                    addDimension(AnalyticsEvent.DimensionAdFormat("full screen"))
                    addDimension(AnalyticsEvent.DimensionAdNetwork("gam"))
                    addDimension(AnalyticsEvent.DimensionPricingModel("cpm"))
                    addDimension(AnalyticsEvent.DimensionTrigger(preloadTrigger.value))
                    addDimension(AnalyticsEvent.DimensionLoadMode("preload"))
                    addDimension(AnalyticsEvent.DimensionAdUnit(adId))
                    if (reason != null) {
                        addDimension(AnalyticsEvent.DimensionDismissReason(reason))
                    }
                }
                // Retry timing is merged after the shared funnel dimensions built above.
                dimensionSet.addAllFrom(retryInfo)
                Analytics.reportEvent(TrackedEvent("ad loading success", false, false, null, dimensionSet))
            }

            override fun onAdLoadFailed(code: Int, dismissReason: String, adId: String) {
                Logger.log("onAdLoadFailed on preload")
                // Failure-only dimensions (dismiss reason, error code, retry timing) are built
                // separately and then merged into the funnel set below.
                val dimensionSet = DimensionSet().apply {
                    addDimension(AnalyticsEvent.DimensionDismissReason(dismissReason))
                    addDimension(AnalyticsEvent.DimensionErrorCode(code))
                    val retryInfoTiming = "retry $attemptCounter | ${Duration.between(startTime, LocalTime.now()).seconds}"
                    addDimension(AnalyticsEvent.DimensionRetryInfo(retryInfoTiming))
                }
                val metricsDimensionSet = DimensionSet().apply {
                    addDimension(AnalyticsEvent.DimensionCategory("ad product funnel"))
                    addDimension(AnalyticsEvent.DimensionProduct("ad"))
                    addDimension(AnalyticsEvent.DimensionAdType("interstitial"))
                    addDimension(AnalyticsEvent.DimensionAdFormat("full screen"))
                    addDimension(AnalyticsEvent.DimensionAdNetwork("gam"))
                    addDimension(AnalyticsEvent.DimensionPricingModel("cpm"))
                    addDimension(AnalyticsEvent.DimensionTrigger(preloadTrigger.value))
                    addDimension(AnalyticsEvent.DimensionLoadMode("preload"))
                    addDimension(AnalyticsEvent.DimensionAdUnit(adId))
                    if (reason != null) {
                        addDimension(AnalyticsEvent.DimensionDismissReason(reason))
                    }
                }
                metricsDimensionSet.addAllFrom(dimensionSet)
                Analytics.reportEvent(TrackedEvent("ad loading fail", false, false, null, metricsDimensionSet))

                // Capabilities are null when there is no active network, which the check below
                // treats as disconnected.
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: NetworkCapabilities? = cm.run {
                    cm.activeNetwork?.run {
                        getNetworkCapabilities(this)
                    }
                }

                // Counts as connected when the active network uses Wi-Fi, cellular, Ethernet or
                // Bluetooth transport; any other transport or null capabilities gives false and no
                // retry.
                val isConnected: Boolean = activeNetwork?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                        else -> false
                    }
                } ?: false
                // 3: no fill
                if (!isConnected || code == 3) {
                    Logger.log("Avoid try load interstital again - nofill or network error")
                    return
                }

                // Reached only when connected and code is not 3; the counter advances before the
                // policy checks, so a failure on attempt 1 asks retryPolicy about attempt 2.
                val newAttemptCounter = attemptCounter + 1
                Logger.log("retryLoadAd #$newAttemptCounter")

                // Config is checked first, so retryPolicy is never consulted while retries are
                // disabled; in both refusal cases the ad is just left unloaded.
                if (!configProvider.config.adsPolicy.preload.retryLoadingAdsEnabled) {
                    Logger.log("retryLoadingAdsEnabled = false, avoid retry preload interstitial ads")
                } else if (!retryPolicy.isAttemptAllowed(newAttemptCounter)) {
                    Logger.log("Stop retry load InterstitialAd - retry counter finished")
                } else {
                    // The delay comes from retryPolicy for the new attempt number, not the failed
                    // one.
                    val delayMs = retryPolicy.getDelayMillis(newAttemptCounter)
                    Logger.log("try to load ad again in $delayMs ms")
                    // The task captures the same ad, trigger and reason, so a retry reports the
                    // same dimensions with only the attempt number changed.
                    val retryAdTask = PreloadInterstitialTask(this@InterstitialPreloader, interstitialAd, newAttemptCounter, preloadTrigger, reason)
                    try {
                        // If posting throws, the exception is logged and this retry is dropped.
                        Handler(Looper.getMainLooper()).postDelayed(retryAdTask, delayMs)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
            }
        })
        // When tryLoad returns false no listener event is expected here, so an "ad start loading"
        // event is sent directly with the same funnel dimensions.
        if (!result) {
            // No callback supplies an ad id on this path, so the ad's own adUnitId fills the ad
            // unit dimension.
            val adUnitId = interstitialAd.adUnitId
            val retryInfoTiming = "retry $attemptCounter | ${Duration.between(startTime, LocalTime.now()).seconds}"
            val retryInfo = dimensionSetOf(AnalyticsEvent.DimensionRetryInfo(retryInfoTiming))
            val dimensionSet = DimensionSet().apply {
                addDimension(AnalyticsEvent.DimensionCategory("ad product funnel"))
                addDimension(AnalyticsEvent.DimensionProduct("ad"))
                addDimension(AnalyticsEvent.DimensionAdType("interstitial"))
                addDimension(AnalyticsEvent.DimensionAdFormat("full screen"))
                addDimension(AnalyticsEvent.DimensionAdNetwork("gam"))
                addDimension(AnalyticsEvent.DimensionPricingModel("cpm"))
                addDimension(AnalyticsEvent.DimensionTrigger(preloadTrigger.value))
                addDimension(AnalyticsEvent.DimensionLoadMode("preload"))
                addDimension(AnalyticsEvent.DimensionAdUnit(adUnitId))
                if (reason != null) {
                    addDimension(AnalyticsEvent.DimensionDismissReason(reason))
                }
            }
            dimensionSet.addAllFrom(retryInfo)
            Analytics.reportEvent(TrackedEvent("ad start loading", false, false, null, dimensionSet))
        }
    }

    /**
     * Resets the shared startTime on each call, also for retries still pending from earlier calls.
     */
    fun startPreloadInterstitialAds(preloadTrigger: PreloadTrigger, reason: String?) {
        Logger.log("startPreloadInterstitialAds, trigger: $preloadTrigger")
        if (!configProvider.config.preloadAdsEnabled) {
            Logger.log("preloadAdsEnabled = false, avoid preload interstitial ads")
            return
        }

        startTime = LocalTime.now()
        val interstitialAds = ArrayList<InterstitialAd>()
        // Only the "gam" provider is preloaded; if it is not enabled an empty list is still
        // posted.
        if (adsManagerProvider.configProvider.config.enabledAdProviders.contains("gam")) {
            val adUnitsProvider = adsManagerProvider.adUnitProvider
            // Entry-point ad units plus the default unit, deduplicated: entry points [a, b, a]
            // with default b give ads for a and b only.
            val adUnits = adUnitsProvider.configProvider.config.entryPointsAdUnits.values.toMutableList()
            adUnits.add(adUnitsProvider.configProvider.config.defaultAdUnit)
            for (adUnit in adUnits.distinct()) {
                interstitialAds.add(adsManagerProvider.getInterstitialAd("gam", adUnit))
            }
        }
        // Loading is deferred to a main-looper message rather than started synchronously inside
        // this call.
        Handler(Looper.getMainLooper()).post(PreloadAllInterstitialsTask(interstitialAds, this, preloadTrigger, reason))
    }
}
