/*
 * Publishes session and user properties to the shared Analytics object when initialize runs. It
 * reads a session counter from the preference cache and then bumps it, and it gathers locale, OS,
 * display, standby bucket, network operator, device age, A/B test history and theme from the
 * injected providers and Android system services. Optional values that are null, or that are
 * missing on the running API level, are skipped rather than sent. It ends by storing the current
 * time in the preference cache.
 */
package analytics4

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import app.abtest.AbTestHistoryStore
import app.abtest.AbTestKey
import app.elratix.ElraTixProvider
import com.ironsource.aura.analytics.Dimension
import com.ironsource.aura.news.analytics.Analytics
import events.UserProperty as AbTestEvent
import converters.ApiTokenProvider
import eligibility.DeviceActivationTimeProvider
import appcontext.AppContextHolder
import uuid.UuidProvider
import prefs.AnalyticsPrefCache
import java.time.Duration
import java.time.LocalDateTime
import java.util.Locale

/**
 * bucketProvider and appInfoProvider share the type AppContextHolder, and each one serves a
 * different lookup here; the two ElraTixProvider instances provide the system theme and the app
 * theme, which are merged into one property.
 */
class AnalyticsReporter2(
    private val analyticsPrefCache: AnalyticsPrefCache,
    private val bucketProvider: AppContextHolder,
    private val uuidProvider: UuidProvider,
    private val deviceActivationTimeProvider: DeviceActivationTimeProvider,
    private val userTestHistoryStore: AbTestHistoryStore,
    private val collectionToStringConverter: ApiTokenProvider<AbTestKey>,
    private val appElraTixProvider: ElraTixProvider,
    private val systemElraTixProvider: ElraTixProvider,
    private val appInfoProvider: AppContextHolder,
    private val context: Context
) : DimensionsUpdater {

    /**
     * Each call bumps the session counter, so calling it more than once in a session counts extra
     * sessions.
     */
    override fun initialize() {
        analyticsPrefCache.apply {
            // Report the stored session counter, then increment it
            val counter: Long = this.sessionCounter()
            Analytics.let {
                it.setSessionDimension("session_counter", Dimension.LongDimension(counter))
            }
            // Reporting before the write means that a stored value of 4 is sent as 4, and 5 is
            // kept for the next session.
            this.setSessionCounter(counter + 1)
        }
        // UUID
        uuidProvider.getUuid().let { uuid ->
            Analytics.setUserProperty(AbTestEvent.Uuid(uuid))
        }
        Analytics.setUserProperty(AbTestEvent.VersionCode(10302000L))
        Analytics.setUserProperty(AbTestEvent.VersionName("1.3.2.0.0"))
        // The language tag carries region and script, such as en-US, while the language below is
        // only the language code, such as en.
        val locale: String = Locale.getDefault().toLanguageTag()
        Analytics.setUserProperty(AbTestEvent.LocaleTag(locale))

        val language = Locale.getDefault().language
        Analytics.setUserProperty(AbTestEvent.Language(language))

        val osLevel: String = Build.VERSION.SDK_INT.toString()
        Analytics.setUserProperty(AbTestEvent.OsLevel(osLevel))
        val osVersion: String = Build.VERSION.RELEASE
        Analytics.setUserProperty(AbTestEvent.OsVersion(osVersion))

        Analytics.setUserProperty(AbTestEvent.FirstSessionDate(appInfoProvider.getFirstSessionDateISODate()))
        Analytics.setUserProperty(AbTestEvent.LastDataUpdated(appInfoProvider.getLastDataUpdatedISODateTime()))

        // Display density (only for API 24+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val screenDensity: Long = DisplayMetrics.DENSITY_DEVICE_STABLE.toLong()
            Analytics.setUserProperty(AbTestEvent.ScreenDensity(screenDensity))
        }

        // App standby bucket (only for API 28+)
        val appStandByBucket: Int? = bucketProvider.getAppStandbyBucket()
        // A null bucket sends nothing.
        appStandByBucket?.let {
            Analytics.setUserProperty(AbTestEvent.AppStandbyBucket(it.toLong()))
        }
        // Network operator
        val operator: String? = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
        // A null operator sends nothing.
        operator?.let {
            Analytics.setUserProperty(AbTestEvent.NetworkOperator(it))
        }
        // Device activation time
        val activation: Long =
            Duration.between(deviceActivationTimeProvider.get(), LocalDateTime.now()).toMinutes()
        Analytics.setUserProperty(AbTestEvent.DeviceActivationTime(activation))
        // AB test history
        if (userTestHistoryStore.getTestHistory().isNotEmpty()) {
            val abTestHistory: String = collectionToStringConverter.convert(userTestHistoryStore.getTestHistory())
            Analytics.setUserProperty(AbTestEvent.AbTestHistory(abTestHistory))
        }
        // Current theme
        val systemTheme: String = systemElraTixProvider.get().theme.lowercase(Locale.ENGLISH)
        val appTheme: String = appElraTixProvider.get().theme.lowercase(Locale.ENGLISH)
        val finalTheme = "device - $systemTheme, app - $appTheme"
        Analytics.setUserProperty(AbTestEvent.ElraTix(finalTheme))
        // Last application open timestamp
        analyticsPrefCache.setStartDuration(System.currentTimeMillis())
    }
}
