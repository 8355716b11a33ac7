/*
 * Hosts a WebView that loads the URL passed in its arguments when the device has a network
 * transport, and otherwise shows an error view whose retry repeats the check. Every link the page
 * opens is intercepted: network URLs whose host passes the optional domain allow-list load in
 * place through loadUrl, and the rest go to an external VIEW intent. Views are looked up once by
 * id and kept in viewCache, which is emptied when the view is destroyed. While resumed, the
 * fragment listens for session updates, and after each page finish it also queries sessions for
 * its entry point and posts an UpdateRpRunnable for the matching one.
 */
package com.ironsource.aura.news.presentation.webview

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.lifecycle.lifecycleScope

import com.friedpickle.newsroom.R
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.SessionManager
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.error.ErrorView

import app.webview.UpdateRpRunnable
import app.webview.WebViewBackCallback
import app.webview.WebViewTouchListener

import kotlinx.coroutines.launch

import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension

import session.Session
import session.SessionListener

import manipulation.SessionIdManipulator
import logging.Logger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import java.util.LinkedHashMap
import java.util.Locale

open class WebViewFragment : BaseFragment(R.layout.fragment_webview), SessionListener, KoinComponent {
    /**
     * Null means no host filtering; onCreate fills it from the ARG_WHITE_LIST_WEBVIEW_DOMAIN_LIST
     * argument.
     */
    var whiteListDomains: List<String>? = null

    lateinit var webView: WebView

    /**
     * Holds views of the current view hierarchy keyed by id, so it must be cleared when that
     * hierarchy is destroyed or stale views would be returned.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val sessionManager: SessionManager by inject()

    val sessionIdManipulator: SessionIdManipulator by inject(named("session_id_manipulator"))

    private inner class WebViewClientCustom : WebViewClient() {

        override fun onPageFinished(webView: WebView?, str: String?) {
            super.onPageFinished(webView, str)
            val webViewFragment = this@WebViewFragment
            // The callback can arrive after the view is gone, and reading viewLifecycleOwner
            // without a view would throw.
            if (webViewFragment.view == null) {
                return
            }
            val context = webViewFragment.context
            if (context != null) {
                // The WebView starts transparent (see onViewCreated) and only turns white once a
                // page has finished.
                val color = context.getColor(R.color.app_white)
                if (webView != null) {
                    webView.setBackgroundColor(color)
                }
            }
            // Running in the view lifecycle scope cancels the session query if the view is
            // destroyed first.
            webViewFragment.viewLifecycleOwner.lifecycleScope.launch {
                val sessions = webViewFragment.sessionManager.sessionsDao.getSessionsByEntryPoint(webViewFragment.getEntryPoint())
                webViewFragment.onSessionsUpdated(sessions)
            }
        }

        // Every branch returns true, so the WebView never navigates on its own; in-app loads go
        // through loadUrl.
        override fun shouldOverrideUrlLoading(webView: WebView?, str: String?): Boolean {
            if (str == null) {
                // A null URL is consumed and dropped.
                Logger.log("How it can be that url is null")
                return true
            }
            val webViewFragment = this@WebViewFragment
            if (URLUtil.isNetworkUrl(str)) {
                val list = webViewFragment.whiteListDomains
                if (list == null) {
                    webViewFragment.loadUrl(str)
                } else {
                    var host = Uri.parse(str).host
                    if (host == null) {
                        // A null host is replaced with a fixed placeholder before matching.
                        host = "invalid url received"
                    }
                    // Case-insensitive match: entry "example.com" accepts host "example.com"
                    // exactly and "news.example.com" through the suffix ".example.com", but not
                    // "badexample.com"; an entry starting with "." is used as the suffix directly.
                    if (!list.any { host.equals(it, ignoreCase = true) || host.endsWith(if (it.startsWith(".")) it else ".$it", ignoreCase = true) }) {
                        webViewFragment.openExternalUrl(str)
                    } else {
                        val progressBar = webViewFragment.findCachedView(R.id.progressBarWebView) as ProgressBar?
                        if (progressBar != null) {
                            // 0 is View.VISIBLE; the bar is hidden again by onProgressChanged at
                            // 100.
                            progressBar.visibility = 0
                        }
                        webViewFragment.loadUrl(str)
                    }
                }
                return true
            }
            // Non-http(s) schemes such as mailto are handed to other apps.
            webViewFragment.openExternalUrl(str)
            return true
        }
    }

    /**
     * A missing argument yields an empty entry point.
     */
    fun getEntryPoint(): String {
        return arguments?.getString("ARG_ENTRY_POINT") ?: ""
    }

    fun loadPageIfConnected() {
        val connectivityManager = requireContext().getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
        // Transports 0 to 3 are cellular, Wi-Fi, Bluetooth and Ethernet in NetworkCapabilities; no
        // active network counts as offline.
        val isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2))
        val isOffline: Boolean
        // 8 is View.GONE and 0 is View.VISIBLE.
        if (isConnected) {
            (findCachedView(R.id.errorView) as ErrorView).visibility = 8
            isOffline = false
        } else {
            (findCachedView(R.id.errorView) as ErrorView).visibility = 0
            isOffline = true
        }
        if (isOffline) {
            return
        }
        // The URL argument is required; without it the non-null assertion throws.
        val string = arguments?.getString("URL")!!
        Logger.log("Load website: $string")
        loadUrl(string)
    }

    fun openExternalUrl(str: String) {
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(str))
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            // Failures such as no app handling the intent are logged instead of propagating.
            Logger.warn(e, "cannot open external url")
        }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * All in-app navigation funnels through here, so subclasses can intercept it.
     */
    open fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        val dimensionSet = DimensionSet()
        // The event's dimensions are copied into a new set, and the experience dimension carrying
        // the entry point is added before the copy reaches the base class.
        dimensionSet.addAllFrom(analyticsEvent.dimensions)
        dimensionSet.addDimension(Dimension.DimensionExperience(getEntryPoint()))
        super.trackEvent(analyticsEvent.copy(dimensions = dimensionSet))
    }

    override fun getNewsDimensions(): Set<Dimension> {
        return emptySet()
    }

    override fun isLeaveTrackingEnabled(): Boolean {
        return false
    }

    override fun isScreenShownEnabled(): Boolean {
        return false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Read in onCreate so the allow-list is in place before the WebView can request any URL.
        val stringArray = arguments?.getStringArray("ARG_WHITE_LIST_WEBVIEW_DOMAIN_LIST")
        whiteListDomains = stringArray?.toList()
        // Registered with this fragment as lifecycle owner, so the back callback is active only
        // while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, WebViewBackCallback(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onSessionsUpdated(sessions: List<Session>) {
        val entryPoint = getEntryPoint()
        // Only the first session whose entry point matches is used; none matching means nothing
        // happens.
        val session = sessions.firstOrNull { it.entryPoint == entryPoint }
        if (session != null) {
            // Posting to the main looper keeps the update on the UI thread whichever thread
            // delivers the list.
            Handler(Looper.getMainLooper()).post(UpdateRpRunnable(this, session))
        }
    }

    override fun shouldSendEntryEvent(): Boolean {
        return false
    }

    /**
     * On a cache miss the view is found in the current hierarchy and stored; null results are not
     * cached, so later lookups try again.
     */
    open fun findCachedView(i: Int): View? {
        val map = viewCache
        var view = map[i]
        if (view == null) {
            view = this.view?.findViewById(i)
            if (view == null) {
                return null
            }
            map[i] = view
        }
        return view
    }

    override fun getScreenName(): String {
        // A fixed English locale keeps lowercasing independent of the device locale; a missing
        // name gives an empty string.
        val locale = Locale.ENGLISH
        return arguments?.getString("SCREEN_NAME")?.lowercase(locale) ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the fragment receives session updates only while
        // resumed.
        Analytics.sessionManager.sessionListeners.add(this)
    }

    override fun onPause() {
        super.onPause()
        Analytics.sessionManager.sessionListeners.remove(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The field must be set here before loadPageIfConnected and the clients use it.
        webView = findCachedView(R.id.webview) as WebView
        (findCachedView(R.id.webview) as WebView).apply {
            // Scale 1 with overview mode and a wide viewport makes the page fit the screen width;
            // background 0 is transparent.
            setInitialScale(1)
            setBackgroundColor(0)
            val settings = settings
            settings.setSupportZoom(true)
            settings.setLoadWithOverviewMode(true)
            settings.setUseWideViewPort(true)
            settings.setBuiltInZoomControls(true)
            settings.setDisplayZoomControls(false)
            settings.setJavaScriptEnabled(true)
            settings.setDomStorageEnabled(true)
        }
        val shouldReportFakeTouch = arguments?.getBoolean("SHOULD_REPORT_ARTICLE_FAKE_TOUCH")
        // A missing argument makes the non-null assertion throw.
        if (shouldReportFakeTouch!!) {
            webView.setOnTouchListener(WebViewTouchListener(this))
        }
        webView.webViewClient = WebViewClientCustom()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView2: WebView?, i: Int) {
                val progressBar = this@WebViewFragment.findCachedView(R.id.progressBarWebView) as ProgressBar?
                if (progressBar != null) {
                    progressBar.progress = i
                }
                // At 100 percent the bar is set to GONE.
                if (i == 100) {
                    val progressBar2 = this@WebViewFragment.findCachedView(R.id.progressBarWebView) as ProgressBar?
                    if (progressBar2 != null) {
                        progressBar2.visibility = 8
                    }
                }
            }
        }
        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // The first load attempt happens before the retry listener is attached; if offline, the
        // error view stays visible.
        loadPageIfConnected()
        (findCachedView(R.id.errorView) as ErrorView).setListener(object : ErrorView.RetryListener {
            override fun onRetry() {
                // Retry re-checks connectivity rather than loading directly.
                loadPageIfConnected()
            }
        })
    }
}
