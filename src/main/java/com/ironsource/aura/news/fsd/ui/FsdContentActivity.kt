/*
 * Hosts a web view created before this screen and handed over through OptInWebViewHolder, and
 * drives the page inside it by loading javascript: URLs for topic changes, screen-on and the
 * toolbar's top padding. onCreate takes the view out of the holder, clears the holder, wires link
 * callbacks and attaches the view; if no view is waiting, the activity finishes at once. Between
 * onStart and onStop the activity listens for session updates and forwards the first "fsd" session
 * to the main thread. Screen impressions and leave reasons from the base class drive the weather
 * refresh, ad preloading and analytics events.
 */
package com.ironsource.aura.news.fsd.ui

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.friedpickle.newsroom.R
import androidx.core.view.isVisible
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.ads.preload.PreloadTrigger
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.SessionManager
import com.ironsource.aura.news.data.topics.interests.InterestsTopicsRepositoryImpl
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.base.TimberLifecycleLogger
import com.ironsource.aura.news.presentation.extra_boarding_activity.ExtraBoardingActivity
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import aura.config.ConfigProvider
import databinding.FsdBinding
import db.OptInWebView
import db.OptInWebViewHolder
import db.OptInWebViewListener
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import analytics2.Analytics2
import display.pxToDp
import display.statusBarHeight
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension
import fsd.FsdActivity
import fsd.LeaveReason
import app.fsd.ui.FsdMenuClickListener
import app.fsd.ui.ObserverDispatcher
import app.fsd.ui.RpUpdateRunnable
import app.fsd.ui.UiStateObserver
import app.fsd.ui.WeatherButtonClickListener
import kotlinx.coroutines.launch
import logging.Logger
import app.menu.BottomMenuListener as MenuListener
import ad.preload.InterstitialPreloader
import org.koin.core.qualifier.named
import session.Session
import session.SessionListener
import app.interests.InterestTopicsRepository
import ec.WeatherState

/**
 * Listens for bottom-menu visibility and session changes; the screen lifecycle callbacks
 * onScreenImpression, onScreenOn and reportState come from the base class.
 */
class FsdContentActivity : FsdActivity(R.layout.activity_fsd), MenuListener, SessionListener {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FsdBinding

    /**
     * NONE mode adds no locking, so the first access must come from the main thread, as it does in
     * onCreate.
     */
    val viewModel: FsdViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FsdContentActivitySpecialInlinedViewModelDefaultClosure2(
            this, null, FsdContentActivitySpecialInlinedViewModelDefaultClosure(this), null
        )
    )
    /**
     * Resolved from Koin on first access by the concrete implementation class, not by the
     * interface type.
     */
    private val interestsRepository: InterestTopicsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(InterestsTopicsRepositoryImpl::class, null, null)
    }
    private val sessionManager: SessionManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FsdContentActivitySpecialInlinedInjectDefaultClosure2(this, null, null)
    )
    val sessionIdManipulator by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FsdContentActivitySpecialInlinedInjectDefaultClosure3(this, named("session_id_manipulator"), null)
    )
    private val preloadManager: InterstitialPreloader by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FsdContentActivitySpecialInlinedInjectDefaultClosure4(this, null, null)
    )
    private val appSettings: ConfigProvider by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FsdContentActivitySpecialInlinedInjectDefaultClosure5(this, null, null)
    )
    /**
     * Read while the instance is constructed, which forces the lazy appSettings at that point; the
     * value then stays fixed for this activity's lifetime.
     */
    private val showWeather = appSettings.config.showWeatherInFsd
    val fsdAnalytics: Analytics2 by inject()

    /**
     * Set only when onCreate finds a shared view; every method here that reads it relies on that
     * having happened.
     */
    lateinit var webView: OptInWebView

    /**
     * Reset to true at the end of every onScreenImpression, so setting it to false skips the
     * onStop analytics call for the next impression only.
     */
    var shouldTrackImpression = true
    /**
     * Lets reportCardVisibility send its event at most once per activity instance.
     */
    private var canReportCardVisibility = true
    /**
     * Makes the weather refresh, its analytics report and the padding reload run on the first
     * impression only.
     */
    private var shouldRefreshWeather = true

    override fun onMenuShown() {
        clicked = true
    }

    /**
     * Opens the interests screen with request code 123; onActivityResult matches that code to push
     * the new topics into the page.
     */
    override fun onMenuHidden() {
        val intent = Intent(this, ExtraBoardingActivity::class.java)
        intent.putExtra("EXTRA_BOARDING_SCREEN", ExtraBoardingActivity.ExtraScreen.INTEREST_SCREEN)
        intent.putExtra("EXTRA_SOURCE_EXPERIENCE", SourceExperience.FSD)
        startActivityForResult(intent, 123)
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave)
    }

    override fun onSessionsUpdated(sessions: List<Session>) {
        // Only the first session with entry point "fsd" is used; with none, nothing happens.
        // Posting to the main looper makes RpUpdateRunnable run on the main thread, whichever
        // thread delivered the list.
        sessions.firstOrNull { it.entryPoint == "fsd" }?.let {
            Handler(mainLooper).post(RpUpdateRunnable(this, it))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log("onActivityResult, requestCode = $requestCode, resultCode = $resultCode")
        when (requestCode) {
            // The result code is not checked, so the topics are re-sent whether the user confirmed
            // or backed out.
            123 -> { // return from ExtraBoarding screen
                Logger.log("returned to FSDActivity, requestCode = $requestCode, resultCode = $resultCode")
                Logger.log("onTopicsChanged")
                lifecycleScope.launch {
                    // Falls back to all topics when none are followed; if both are empty, the page
                    // receives an empty string.
                    val topicsFollowed = interestsRepository.getFollowedTopics().ifEmpty { interestsRepository.getTopics() }
                    // Topic ids are joined with commas, so ids a and b produce
                    // onTopicsChange('a,b').
                    val topicsFollowedParam = topicsFollowed.joinToString(",") { it.id }
                    webView.loadUrl("javascript:onTopicsChange('$topicsFollowedParam')")
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back first walks the page's own history and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(TimberLifecycleLogger("FsdActivity"))

        // Inflated with no parent, so the root view gets its layout params only through
        // setContentView.
        binding = FsdBinding.bind(layoutInflater.inflate(R.layout.activity_fsd, null, false))
        setContentView(binding.root)

        // Both observers are tied to this activity's lifecycle, so updates arrive only while it is
        // at least started.
        viewModel.webViewAction.observe(this, ObserverDispatcher(this, 0))
        viewModel.weatherState.observe(this, UiStateObserver(this, 0))

        //offset the content with the StatusBar height
        with(binding.fsdCoordinator) {
            val statusBarHeight = context.statusBarHeight()
            Logger.tree.logFormatted("StatusBar Height= $statusBarHeight")
            // Adds the status bar height to the padding set in the layout, e.g. 8px plus 24px
            // gives 32px. The binding is freshly inflated in each onCreate, so the offset does not
            // build up.
            val topPaddingChanged = paddingTop + statusBarHeight
            setPadding(paddingLeft, topPaddingChanged, paddingRight, paddingBottom)
        }

        binding.weatherCardview.setOnClickListener(WeatherButtonClickListener(this))

        binding.settingsButton.setOnClickListener(FsdMenuClickListener(this))

        //initialization of the web view
        val sharedWebView = OptInWebViewHolder.webView

        // With no view in the holder there is nothing to show, so the screen reports the error and
        // closes before webView is ever assigned.
        if (sharedWebView == null) {
            Logger.tree.logError("webview is null, probably process was killed before user opened the screen")
            fsdAnalytics.sendEvent("fsd WebView null error", null, null, "probably process was killed before user opened the screen", null)
            finish()
            return
        }

        webView = sharedWebView
        // Clearing the holder gives this activity sole use of the view; any later instance will
        // find null and finish.
        OptInWebViewHolder.webView = null

        sharedWebView.setWebListener(object : OptInWebViewListener {
            override fun openInApp(uri: Uri) {
                clicked = true
                WebViewActivity.start(this@FsdContentActivity, WebViewActivity.Data.FsdData(url = uri.toString()))
            }

            override fun openExternally(url: String) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    this@FsdContentActivity.startActivity(intent)
                    // Marked as clicked only after startActivity succeeds; if no app can handle
                    // the URL, the exception is logged instead.
                    clicked = true
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
        })

        //waits for the toolbar to be laid out and then sets the top padding according to its height
        binding.toolbarRoot.doOnLayout {
            // Sends the toolbar height, converted from pixels with pxToDp, once the toolbar has
            // its measured size.
            sharedWebView.loadUrl("javascript:setTopPadding('${Kronos.context.pxToDp(it.height)}')")
        }

        // detach the shared WebView from its previous parent before adding it here
        (sharedWebView.parent as? ViewGroup)?.removeView(sharedWebView)

        // addView throws IllegalStateException for a view that already has a parent, which is why
        // the view is first detached from any earlier one.
        binding.contentFsd.addView(sharedWebView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            5993 -> {
                // Counts as granted if any entry is PERMISSION_GRANTED; an empty array, as from a
                // cancelled request, gives false.
                val isPermissionGranted = grantResults.indexOf(PackageManager.PERMISSION_GRANTED) >= 0
                viewModel.onPermissionResult(isPermissionGranted)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so live session updates reach this screen only
        // while it is started.
        Analytics.sessionManager.sessionListeners.add(this)

        //load sessions
        lifecycleScope.launch {
            // Loads the stored sessions once and runs them through the same "fsd" filter as live
            // updates.
            onSessionsUpdated(sessionManager.sessionsDao.getAllSessions())
        }
    }

    override fun onStop() {
        super.onStop()
        Analytics.sessionManager.sessionListeners.remove(this)
    }

    override fun onScreenImpression() {
        impressed = true
        Logger.log("on impression")

        if (shouldRefreshWeather) {
            shouldRefreshWeather = false
            viewModel.refreshWeatherData()

            // For example, with weather shown, state Available and a visible card, this yields
            // ("weather on", "success", "weather card visible"); with weather hidden it yields
            // ("weather off", null, null).
            val weatherData = if (showWeather) {
                // Uses whatever value the LiveData holds right now; null means no state has been
                // set yet.
                val weatherState = when (viewModel.weatherState.value) {
                    WeatherState.Disabled -> "disabled"
                    WeatherState.Unavailable -> "failed"
                    is WeatherState.Available -> "success"
                    null -> "unknown"
                }
                val visibility =
                    if (binding.weatherCardview.isVisible) "weather card visible"
                    else "weather card not visible"
                Triple("weather on", weatherState, visibility)
            } else {
                Triple("weather off", null, null)
            }

            fsdAnalytics.onSearch(
                weatherData.first,
                weatherData.second,
                weatherData.third
            )

            // load content top margin
            binding.toolbarRoot.doOnLayout {
                // Re-sends the toolbar height, in case the page was not ready for the value sent
                // in onCreate.
                webView.loadUrl("javascript:setTopPadding('${Kronos.context.pxToDp(it.height)}')")
            }
        }

        // Runs on every impression, not only the first.
        preloadManager.startPreloadInterstitialAds(PreloadTrigger.FSD, "fsd screen shown")

        if (shouldTrackImpression) {
            fsdAnalytics.onStop()
        }
        shouldTrackImpression = true
    }

    override fun onScreenOn() {
        webView.loadUrl("javascript:onScreenOn()")
    }

    override fun reportState(eventReason: LeaveReason) {
        super.reportState(eventReason)
        Logger.log("on unimpression")
        // Clears the impressed flag set in onScreenImpression before any events are sent for the
        // leave reason.
        impressed = false

        when (eventReason) {
            // These three reasons send a closed event followed by an opened event; Dismissed and
            // Clicked send only the closed event; any other reason sends nothing.
            LeaveReason.ConnectedReason, LeaveReason.BackPressReason, LeaveReason.ClosedReason -> {
                fsdAnalytics.onContentClosed(eventReason)
                fsdAnalytics.onContentOpened(eventReason)
            }
            LeaveReason.Dismissed, LeaveReason.Clicked -> {
                fsdAnalytics.onContentClosed(eventReason)
            }
            else -> {}
        }
    }

    // region report services
    fun reportCardVisibility(eventReason: String) {
        // After the first report the flag stays false, so later calls return here.
        if (!canReportCardVisibility) return
        val dimensionSet: DimensionSet = dimensionSetOf(
            Dimension.DimensionFunnel("dev reports"),
            Dimension.DimensionExperience(""),
            Dimension.DimensionDismissReason(eventReason)
        )
        Analytics.reportEvent(
            AnalyticsEvent("dev - card visibility", true, false, null, dimensionSet)
        )
        canReportCardVisibility = false
    }
    // endregion
}
