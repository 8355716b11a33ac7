/*
 * Turns WebViewActivity's launch data into a single view state and records analytics for
 * interstitial ads. The state is chosen during construction. Plain pages post ShowContent at once,
 * while article and FSD data go through onArticleType, which gets the article url and the ad
 * decision in a coroutine. The activity observes viewStates, reports lifecycle changes through
 * setActivityState and reads state back. trackAd and trackAdShowFailed add the fixed interstitial
 * dimensions and send the events through Analytics.
 */
package com.ironsource.aura.news.presentation.webview.activity

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdRetryState as RealTimeAdsLoadingManager
import livedata.SingleLiveEvent as LiveEvent
import prefs.AppState
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.ViewMode
import com.ironsource.aura.news.presentation.SourceExperience
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent.DimensionAdFormat
import events.AnalyticsEvent.DimensionAdId
import events.AnalyticsEvent.DimensionAdNetwork
import events.AnalyticsEvent.DimensionAdType
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionDismissReason
import events.AnalyticsEvent.DimensionDisplayType
import events.AnalyticsEvent.DimensionErrorCode
import events.AnalyticsEvent.DimensionExperience
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionPreloadState
import events.AnalyticsEvent.DimensionPricing
import events.AnalyticsEvent.DimensionRetry
import events.AnalyticsEvent.DimensionScreen
import events.AnalyticsEvent.DimensionToggle as ToggleStateProperty
import kotlinx.coroutines.launch
import logging.Logger
import urls.UrlGenerator as NewsSource
import app.ads.AdGate as AdDisplayerValidator

class WebViewActivityViewModel(
    private val adsDisplayerValidator: AdDisplayerValidator,
    private val prefCache: AppState,
    private val articleUrlGenerator: NewsSource,
    private val data: WebViewActivity.Data,
    private val realTimeAdsLoadingManager: RealTimeAdsLoadingManager,
) : ViewModel() {
    /** The real-time load state of the screen's interstitial, reset before each load. */
    val adLoadTracker get() = realTimeAdsLoadingManager

    /**
     * Starts as RUNNING; setActivityState writes it after filtering out some transitions.
     */
    var state = ActivityState.RUNNING

    /**
     * ShowContent carries a page title and url. ShowArticleContent carries the resolved article
     * url and whether an ad may be shown.
     */
    sealed class ViewState {
        data class ShowContent(val title: String, val url: String) : ViewState()
        data class ShowArticleContent(val url: String, val showAd: Boolean) : ViewState()
    }

    val viewStates = LiveEvent<ViewState>()

    /**
     * Each data type yields exactly one state. Settings, welcome and weather pages bypass
     * onArticleType and post ShowContent during construction.
     */
    init {
        when (data) {
            is WebViewActivity.Data.SettingData -> viewStates.value = ViewState.ShowContent(data.title, data.url)
            is WebViewActivity.Data.WelcomeData -> viewStates.value = ViewState.ShowContent(data.title, data.url)
            is WebViewActivity.Data.ArticleData -> data.article.let {
                onArticleType(
                    articleUrl = it.articleUrl,
                    viewMode = it.viewMode,
                    provider = it.provider,
                    touchPoint = data.adTouchPoint)
            }
            is WebViewActivity.Data.FsdData -> {
                // The query of the FSD url is rebuilt without the provider parameter. View mode
                // and provider are read from the raw url, and the result goes to onArticleType
                // with TouchPoint.FSD. For example, a query provider=p&id=3 becomes id=3, with
                // provider p.
                data.url.let { rawUrl ->
                    Uri.parse(rawUrl).let { newUri ->
                        newUri.queryParameterNames.run {

                            val newUriBuilder = newUri.buildUpon().clearQuery()

                            // queryParameterNames is a set, so a name that appears twice is copied
                            // once, using the first value that getQueryParameter returns.
                            for (param in this) {
                                // The provider parameter is left out of the article url
                                if (param == "provider") {
                                    continue
                                }

                                newUriBuilder.appendQueryParameter(param, newUri.getQueryParameter(param))
                            }
                            val encodedUrl = newUriBuilder.toString()
                            // The article url is the rebuilt url.
                            val articleUrl = encodedUrl

                            // This reads from the raw url. If view_mode is absent, the default is
                            // HOSTED's own value, which then matches HOSTED below.
                            val viewModeStr = Uri.parse(rawUrl)
                                    .getQueryParameter("view_mode") ?: ViewMode.HOSTED.value
                            val viewMode = try {
                                // Matching ignores case. An unrecognised value is logged and falls
                                // back to HOSTED.
                                ViewMode.values().find { it.value.equals(viewModeStr, true) } ?: run {
                                    Logger.log("view mode params not found, use hosted view_mode")
                                    ViewMode.HOSTED
                                }
                            } catch (e: IllegalArgumentException) {
                                Logger.log("viewMode is invalid on FSD article: $viewModeStr")
                                ViewMode.HOSTED
                            }

                            // A missing provider parameter becomes an empty string rather than
                            // null.
                            onArticleType(
                                    articleUrl = articleUrl,
                                    viewMode = viewMode,
                                    provider = Uri.parse(rawUrl).getQueryParameter("provider") ?: "",
                                    touchPoint = TouchPoint.FSD)
                        }
                    }
                }
            }
            is WebViewActivity.Data.WeatherData ->
                viewStates.value = ViewState.ShowContent(data.title, data.url)
        }
    }

    /**
     * Only USER_LEAVE_APP is ever rejected. It is dropped while the state is BACK_PRESSED or
     * SHOWING_INTERSTITIAL_AD, so that state survives the app losing focus. For example,
     * SHOWING_INTERSTITIAL_AD followed by USER_LEAVE_APP stays SHOWING_INTERSTITIAL_AD, and a
     * later RUNNING is accepted.
     */
    fun setActivityState(state: ActivityState) {
        if (state == ActivityState.USER_LEAVE_APP && this.state == ActivityState.BACK_PRESSED) {
            Logger.write("Ignore change activity state when user click back button")
            return
        }
        if (state == ActivityState.USER_LEAVE_APP && this.state == ActivityState.SHOWING_INTERSTITIAL_AD) {
            Logger.write("Ignore change activity state when showing ad")
            return
        }
        this.state = state
    }

    /**
     * Resolves the article url through fetchSummary for the view mode and asks the validator
     * whether this provider and touch point allow an ad. Both results are posted together as one
     * ShowArticleContent.
     */
    private fun onArticleType(
        articleUrl: String,
        viewMode: ViewMode,
        provider: String,
        touchPoint: TouchPoint,
    ) {
        // The work runs in viewModelScope, so it is cancelled once the view model is cleared.
        viewModelScope.launch {
            viewStates.value = ViewState.ShowArticleContent(articleUrlGenerator.generateUrl(viewMode, articleUrl),
                    adsDisplayerValidator.shouldShowAd(provider, touchPoint))
        }
    }

    /**
     * Builds a DimensionSet of fixed interstitial values plus the experience, source screen, ad id
     * and retry info. It then merges in the event's own dimensions and reports a new event that
     * carries the combined set.
     */
    fun trackAd(
        event: AnalyticsEvent,
        sourceExperience: SourceExperience,
        adId: String,
        experienceId: String,
        isPreLoadAd: Boolean
    ) {
        var dimensionSet = DimensionSet()
        dimensionSet.addDimension(DimensionFunnel("ad product funnel"))
        dimensionSet.addDimension(DimensionAdType("ad"))
        dimensionSet.addDimension(DimensionAdFormat("interstitial"))
        dimensionSet.addDimension(DimensionDisplayType("full screen"))
        dimensionSet.addDimension(DimensionAdNetwork("gam"))
        dimensionSet.addDimension(DimensionPreloadState(if (isPreLoadAd) "preload" else "non-preload"))
        dimensionSet.addDimension(DimensionPricing("cpm"))
        dimensionSet.addDimension(DimensionApp(sourceExperience.experience))
        dimensionSet.addDimension(ToggleStateProperty(data.sourceScreen.screenName))
        dimensionSet.addDimension(DimensionAdId(adId))
        dimensionSet.addDimension(DimensionExperience(experienceId))
        // Read from the loading manager at call time. For example, attempt 2 with last request
        // time 150 gives "retry 2 | 150".
        dimensionSet.addDimension(DimensionRetry("retry ${realTimeAdsLoadingManager.retryAttempt} | ${realTimeAdsLoadingManager.lastRequestTime}"))
        dimensionSet.addAllFrom(event.dimensions)
        // Keeps the caller's name, flags and entry event, but replaces the dimensions with
        // the merged set.
        Analytics.reportEvent(AnalyticsEvent(event.name, event.isEngaged, event.isInAppEvent, event.entryEvent, dimensionSet))
    }

    /**
     * Collects the dismiss reason, the interstitial screen and, when given, the error code. It
     * then routes an "ad shown fail" event through trackAd so the common interstitial dimensions
     * are added too.
     */
    fun trackAdShowFailed(
        adErrorCode: Int? = null,
        dismissReason: String,
        sourceExperience: SourceExperience,
        adId: String,
        experienceId: String,
        isPreLoadAd: Boolean
    ) {
        var dimensionSet = DimensionSet()
        dimensionSet.addDimension(DimensionDismissReason(dismissReason))
        dimensionSet.addDimension(DimensionScreen("interstitial"))
        // A null error code adds no error-code dimension.
        adErrorCode?.let {
            dimensionSet.addDimension(DimensionErrorCode(it))
        }
        // Arguments follow the constructor order used in trackAd: sendNow true, isError false, no
        // user id.
        trackAd(AnalyticsEvent("ad shown fail", true, false, null, dimensionSet), sourceExperience, adId, experienceId, isPreLoadAd)
    }
}
