/*
 * Shows a web page inside an activity for articles, settings pages, weather, welcome pages and a
 * hosted URL, picking its behaviour from a parcelled Data object carried in the launch intent.
 * onCreate reads that extra, sets up the toolbar and observes the view model's view states. A
 * plain content state adds a WebViewFragment at once. An article state may first start loading an
 * interstitial ad behind a splash overlay, with two main-thread handlers timing the splash.
 * Lifecycle callbacks pass activity states to the view model, cancel the splash timers on pause
 * and send analytics events whose dimensions all come from the same Data, so the lateinit `data`
 * is only usable once onCreate has found the extra.
 */
package com.ironsource.aura.news.presentation.webview.activity

import com.ironsource.aura.news.analytics.dimensionSetOf
import adsplash.InterstitialAdsListenerImpl
import adsplash.MinSplashRunnable
import adsplash.RetryLoadRunnable
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ironsource.aura.news.presentation.base.BaseActivity
import com.friedpickle.newsroom.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import ads.InterstitialAdsListener as AdsListener
import ads.InterstitialAd
import ads.InterstitialAdManager
import com.ironsource.aura.news.ads.InterstitialLoadCallback
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.articles.entities.ViewMode
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.base.AppLeaveTracker
import com.ironsource.aura.news.presentation.webview.WebViewFragment
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivityViewModel.ViewState
import com.ironsource.aura.news.utils.date_utils.DateFormat
import app.result.ConfigChangeHandler
import fragments.addFragment
import app.webview.IntentHandler as IntentTracker
import app.externalurl.ExternalUrlProvider as ExternalUrlConverter
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import aura.config.ConfigProvider
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension

/**
 * Open so that subclasses can override createWebViewFragment. It also acts as a Koin component so
 * its fields can be resolved by injection.
 */
open class WebViewActivity : BaseActivity(R.layout.activity_webview),
                        KoinComponent {
    companion object {
        const val initTrigger = 0

        /**
         * Launches this activity with the intent built by createIntent.
         */
        fun start(activity: Activity, data: Data) {
            activity.startActivity(createIntent(activity, data))
        }

        /**
         * Stores the Data under "EXTRA_DATA", the same key dataExtra reads back, so the two keys
         * must stay equal.
         */
        fun createIntent(context: Context, data: Data): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra("EXTRA_DATA", data)
            }
        }
    }

    // ---------------------------
    // Data Objects
    // ---------------------------

    sealed class Data : SourceInfo, Parcelable {
        /**
         * Article launch: carries the article, an optional topic and an ad touch point. The caller
         * supplies the source screen and experience.
         */
        @Parcelize
        data class ArticleData(
            val article: Article,
            val topic: Topic?,
            val adTouchPoint: TouchPoint,
            override val sourceScreen: SourceScreen,
            override val sourceExperience: SourceExperience
        ) : Data()

        /**
         * Launch with only a URL. Its screen and experience are fixed values rather than caller
         * input.
         */
        @Parcelize
        data class FsdData constructor(val url: String) : Data() {
            /**
             * Kept out of the parcel because the value is set again by the initializer whenever
             * the object is rebuilt.
             */
            @IgnoredOnParcel
            override val sourceScreen: SourceScreen = SourceScreen.YOUR_DAILY_READ
            @IgnoredOnParcel
            override val sourceExperience: SourceExperience = SourceExperience.FSD
        }

        /**
         * Settings page launch: its title shows in the toolbar and becomes part of the screen
         * name.
         */
        @Parcelize
        data class SettingData(
            val title: String, val url: String, override val sourceExperience: SourceExperience
        ) : Data() {
            @IgnoredOnParcel
            override val sourceScreen: SourceScreen = SourceScreen.SETTINGS
        }

        /**
         * Weather page launch: locationPermissionGranted becomes the toggle-state dimension in
         * trackScreenShown.
         */
        @Parcelize
        data class WeatherData(
            val title: String,
            val url: String,
            val locationPermissionGranted: Boolean,
            override val sourceExperience: SourceExperience
        ) : Data() {
            @IgnoredOnParcel
            override val sourceScreen: SourceScreen = SourceScreen.YOUR_DAILY_READ
        }

        @Parcelize
        data class WelcomeData(
            val title: String,
            val url: String,
            override val sourceExperience: SourceExperience
        ) : Data() {
            @IgnoredOnParcel
            override val sourceScreen: SourceScreen = SourceScreen.WIDGET
        }
    }

    /**
     * Set in onStop and read in onResume, so coming back after the activity was stopped sends
     * another screen-shown event.
     */
    var wasStopped = false
    /**
     * Set by onSupportNavigateUp just before it calls onBackPressed, so the leave event can tell
     * toolbar back from device back. It is cleared after tracking.
     */
    var isAppBack = false

    /**
     * Created only in the article view state when ads are enabled and the device is online. Stays
     * null for every other launch type.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * The inflated splash overlay. It stays null unless an ad started loading, and then
     * setSplashVisible does nothing.
     */
    var splashView: View? = null
    var adsListener: AdsListener? = null
    lateinit var data: Data

    // ---------------------------
    // Dependency Injection
    // ---------------------------
    val viewModel: WebViewActivityViewModel by viewModel { parametersOf(dataExtra) }
    val adManagerLazy by inject<InterstitialAdManager>()
    val remoteConfigLazy by inject<ConfigProvider>()
    val configChangeHandlerLazy by inject<ConfigChangeHandler>()
    /**
     * Resolved by the named qualifier and handed to ShareUtils when building the share intent.
     */
    val externalUrlConverter: ExternalUrlConverter by inject(named("EXTERNAL_URL_CONVERTER"))
    val intentTrackerLazy by inject<IntentTracker>()
    /**
     * Both handlers post to the main looper, and onPause removes both pending runnables.
     */
    val minSplashHandler = Handler(Looper.getMainLooper())
    val maxSplashHandler = Handler(Looper.getMainLooper())
    /**
     * Posted to run after the configured maximum splash time.
     */
    val maxSplashRunnable = RetryLoadRunnable(this)
    /**
     * Posted to run after the configured minimum splash time.
     */
    val minSplashRunnable = MinSplashRunnable(this)

    // ---------------------------
    // Lifecycle callbacks
    // ---------------------------
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Sends the leave event only when no registered callback, for example one added by a
        // fragment, will consume this back press.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            val set = DimensionSet()
            set.addDimension(Dimension.DimensionApp("app"))
            // Local copy of the mutable property so the type checks below can smart-cast it.
            val data = data
            if (data is Data.ArticleData) {
                trackArticleProperties(data, set)
                getDataTitle(data)?.let { set.addDimension(Dimension.DimensionSubtitle(it)) }
            } else if (data is Data.WeatherData) {
                set.addDimension(Dimension.DimensionSource("accuweather"))
                set.addDimension(Dimension.DimensionUrl(data.url))
            }
            set.addDimension(Dimension.DimensionApp(data.sourceExperience.experience))
            set.addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(data.sourceExperience)))
            // isAppBack tells the two paths apart: it is true only when the press came from
            // onSupportNavigateUp.
            set.addDimension(Dimension.DimensionDismissReason(if (isAppBack) "app back" else "device back"))
            trackEvent(AnalyticsEvent("${getScreenName()} screen leave", true, true, null, set))
        }
        // Runs after tracking, so the event is sent before the activity starts to finish.
        super.onBackPressed()
        isAppBack = false

        // Reported after super, whether or not a fragment callback handled the press.
        viewModel.setActivityState(ActivityState.BACK_PRESSED)
        // Only settings pages use the custom back transition.
        if (data is Data.SettingData) {
            overridePendingTransition(R.anim.animation_back_enter, R.anim.animation_back_leave)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes this activity to the shared handler on every configuration change.
        configChangeHandlerLazy.handle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent has no Data, only an error is logged, so nothing else in this activity is
        // set up.
        if (intent != null && dataExtra != null) {
            intentTrackerLazy.handleIntent(intent)
            data = dataExtra!!

            if (data is Data.ArticleData) {
                // Turns off the base activity's automatic screen tracking for articles. This class
                // calls trackScreenShown itself, and an article showing the splash does not call
                // it here.
                autoTrackScreen = false
            }

            // The toolbar id comes from the SDK's resource class rather than the app's.
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

            supportActionBar?.apply {
                val title = getDataTitle(data)
                // getDataTitle returns a title only for settings and welcome data, so every other
                // type hides the toolbar title.
                if (title.isNullOrEmpty()) {
                    setDisplayShowTitleEnabled(false)
                } else {
                    this.title = title
                }
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }

            // Tied to this activity's lifecycle, so states are delivered only while it is at least
            // started.
            viewModel.viewStates.observe(this) { viewState ->
                when (viewState) {
                    is ViewState.ShowContent -> {
                        // Non-article content has no splash, so the screen-shown event is sent
                        // right away.
                        trackScreenShown()
                        addFragment(
                            R.id.contentView,
                            createWebViewFragment(viewState.title,
                                    viewState.url,
                                    this.data.sourceExperience,
                                    this.remoteConfig.config.articleWebViewDomainWhiteList,
                                    false))
                    }
                    is ViewState.ShowArticleContent -> {
                        val url = viewState.url
                        val showAd = viewState.showAd
                        var isOverlaySplashShowing = false

                        // An ad is tried only when the view state asks for one and
                        // isInternetAvailable finds a usable transport.
                        if (showAd && isInternetAvailable()) {
                            val sourceExperience = data.sourceExperience
                            val adManager = adManagerLazy
                            // only the "gam" provider has an interstitial ad manager
                            val ad = if (adManager.configProvider.config.enabledAdProviders.contains("gam")) {
                                Logger.log("Use Gam interstitial ad manager")
                                val adUnitProvider = adManager.adUnitProvider
                                val entryPoint = SourceExperience.toExperienceName(sourceExperience)
                                // Looks up the ad unit by entry point and falls back to the
                                // default when the map has no entry. For example, a missing key
                                // logs "taken from defaultAdUnit".
                                var adUnit = adUnitProvider.configProvider.config.entryPointsAdUnits[entryPoint]
                                if (adUnit == null) {
                                    adUnit = adUnitProvider.configProvider.config.defaultAdUnit
                                    Logger.log("AdUnit: $adUnit, taken from defaultAdUnit")
                                } else {
                                    Logger.log("AdUnit: $adUnit, taken from entryPointsAdUnits($entryPoint)")
                                }
                                adManager.getInterstitialAd("gam", adUnit)
                            } else {
                                Logger.log("No interstitial ad manager found")
                                null
                            }
                            // Stored even when null, so onPause and setSplashVisible can check it
                            // with a safe call.
                            interstitialAd = ad
                            // The listener is created even when no ad exists.
                            adsListener = InterstitialAdsListenerImpl(this, sourceExperience)

                            if (ad != null) {
                                val loadTracker = viewModel.adLoadTracker
                                val currentAd = interstitialAd!!
                                val listener = adsListener as AdsListener
                                Logger.log("startLoadInterstitialAd")
                                // Resets the load start time and retry count before each new load.
                                // This matches the retry count 0 passed to the load callback.
                                loadTracker.startTime = LocalTime.now()
                                loadTracker.retryAttempt = 0
                                // report the start of loading only when the ad did not load right away
                                if (!currentAd.tryLoad(false, InterstitialLoadCallback(listener, loadTracker, 0, currentAd))) {
                                    interstitialAd?.let { loadingAd ->
                                        viewModel.trackAd(
                                            AnalyticsEvent("ad start loading", true, false, null,
                                                    dimensionSetOf(Dimension.DimensionScreen("interstitial"))),
                                            sourceExperience,
                                            loadingAd.adUnitId,
                                            SourceExperience.toExperienceName(data.sourceExperience),
                                            false)
                                    }
                                }
                                // Seconds from remote config are turned into milliseconds. For
                                // example, an interstitialSplashMinSec of 3 posts the runnable
                                // after 3000 ms.
                                minSplashHandler.postDelayed(
                                    minSplashRunnable,
                                    TimeUnit.SECONDS.toMillis(minSplash.toLong())
                                )
                                // Scheduled after the same kind of conversion. For example, a
                                // maximum of 8 seconds posts the runnable after 8000 ms.
                                maxSplashHandler.postDelayed(
                                    maxSplashRunnable,
                                    TimeUnit.SECONDS.toMillis(maxSplash.toLong())
                                )
                                // True only when an ad object exists, so without one no splash is
                                // shown and the screen-shown event is sent below.
                                isOverlaySplashShowing = true
                            }

                            if (isOverlaySplashShowing) {
                                // The overlay is added to the decor view's root, so it covers the
                                // toolbar as well as the content.
                                val rootView =
                                    this.window.decorView.rootView as ViewGroup
                                splashView = this.layoutInflater.inflate(R.layout.ad_splash_view,
                                        null).apply {
                                    // makes the splash clickable so touches don't reach the content below
                                    setOnClickListener(null)
                                }
                                rootView.addView(splashView)
                                // progress bar is as wide as the splash icon
                                findViewById<LinearProgressIndicator>(R.id.ad_splash_progress_bar)
                                    .layoutParams.width = applicationContext.resources
                                    .getDrawable(R.drawable.splash_icon).intrinsicWidth
                                // Makes the overlay visible and also sends the "ad loading screen
                                // shown" event.
                                setSplashVisible(true)
                            }
                        }
                        // Skipped while the splash covers the screen, so this path does not send
                        // the screen-shown event.
                        if (!isOverlaySplashShowing) {
                            trackScreenShown()
                        }

                        // The article fragment is added even while the splash shows, so the page
                        // loads underneath it. The fake-touch flag is true only on this path.
                        addFragment(R.id.contentView,
                                createWebViewFragment("article",
                                        url,
                                        data.sourceExperience,
                                        remoteConfig.config.articleWebViewDomainWhiteList,
                                        true))
                    }
                }
            }
        } else {
            Logger.tree.error("intent or data are null")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article_activity_toolbar_menu, menu)
        // Only article and hosted-URL launches show the share action.
        menu.findItem(R.id.action_share).isVisible = (data !is Data.SettingData &&
            data !is Data.WelcomeData &&
            (data is Data.ArticleData || data is Data.FsdData))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share -> {
                shareArticle()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        interstitialAd?.show(null, false, adsListener)

        // Cancels both splash timers so neither runnable fires while the activity is paused.
        viewModel.setActivityState(ActivityState.USER_LEAVE_APP)
        minSplashHandler.removeCallbacks(minSplashRunnable)
        maxSplashHandler.removeCallbacks(maxSplashRunnable)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setActivityState(ActivityState.RUNNING)

        // Runs on every resume after a stop, not on the first resume.
        if (wasStopped) {
            trackScreenShown()
            wasStopped = false
        }

        // Only article and settings launches start leave tracking. Articles pass full article
        // dimensions and settings pass an empty set; other types do nothing.
        when (val data = data) {
            is Data.ArticleData -> {
                val set = DimensionSet()
                set.addDimension(Dimension.DimensionToggle(data.sourceScreen.screenName))
                trackArticleProperties(data, set)

                getDataTitle(data)?.let { set.addDimension(Dimension.DimensionSubtitle(it)) }

                AppLeaveTracker.startTracking(AppLeaveTracker.ReportingData(this.getScreenName(),
                        set,
                        data.sourceExperience,
                        "article product funnel"))
            }

            is Data.SettingData -> {
                val set = LinkedHashSet<Dimension>()
                AppLeaveTracker.startTracking(AppLeaveTracker.ReportingData(this.getScreenName(),
                    set,
                    data.sourceExperience))
            }

            is Data.FsdData -> {

            }

            is Data.WeatherData -> {

            }

            is Data.WelcomeData -> {

            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the splash overlay when the activity is no longer visible; this does nothing when
        // no overlay exists.
        setSplashVisible(false)

        wasStopped = true
    }

    override fun onSupportNavigateUp(): Boolean {
        // Must be set before onBackPressed so the leave event reports "app back".
        isAppBack = true
        onBackPressed()
        return true
    }

    override fun getSourceExperience(): SourceExperience {
        return data.sourceExperience
    }

    /**
     * Builds and sends the "<screen name> screen shown" event. The URL comes from whichever field
     * the current Data type holds, and articles add their full article dimensions.
     */
    fun trackScreenShown() {
        val set = DimensionSet()
        set.addDimension(Dimension.DimensionScreen(getScreenName()))
        val data = data
        val url = when (data) {
            is Data.SettingData -> data.url
            is Data.WelcomeData -> data.url
            is Data.ArticleData -> data.article.articleUrl
            is Data.FsdData -> data.url
            is Data.WeatherData -> data.url
        }
        set.addDimension(Dimension.DimensionScreenUrl(url))
        set.addDimension(Dimension.DimensionApp(data.sourceExperience.experience))
        // Only article launches carry a topic, so other types add no topic id here.
        val topic = (data as? Data.ArticleData)?.topic
        topic?.let { set.addDimension(Dimension.DimensionTopicId(it.id)) }
        // Adds a title dimension only for settings and welcome data.
        getDataTitle(data)?.let { set.addDimension(Dimension.DimensionTitle(it)) }

        when (data) {
            is Data.ArticleData -> {
                set.addDimension(Dimension.DimensionToggle(data.sourceScreen.screenName))
                trackArticleProperties(data, set)
            }
            is Data.WeatherData -> {
                // Weather reports the location permission as a toggle-state string.
                val locationPermission = if (data.locationPermissionGranted)
                    "location permission on"
                else "location permission off"
                set.addDimension(Dimension.DimensionSource("accuweather"))
                set.addDimension(Dimension.DimensionUrl(data.url))
                set.addDimension(Dimension.DimensionToggle(locationPermission))
            }

            else -> {

            }
        }

        set.addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(data.sourceExperience)))
        trackEvent(AnalyticsEvent("${getScreenName()} screen shown", true, false, null, set))
    }

    /**
     * Returns null when the extra is missing. A Parcelable of any other type under the same key
     * makes the cast throw.
     */
    val dataExtra: Data?
        get() = intent.getParcelableExtra<Parcelable>("EXTRA_DATA") as Data?

    fun trackArticleProperties(data: Data.ArticleData, set: DimensionSet) {
        // A null topic turns into the text "null", which then becomes the topic id and the key for
        // the score lookup.
        val articleTopicId = data.topic?.id.toString()
        set.addDimension(Dimension.DimensionFunnel("article product funnel"))
        set.addDimension(Dimension.DimensionCategory("article"))
        set.addDimension(Dimension.DimensionTopicId(articleTopicId))
        set.addDimension(Dimension.DimensionTopicTitle(data.topic?.title.toString()))
        set.addDimension(Dimension.DimensionSource(data.article.provider))
        // Reads the article's score for this topic and uses 0.0 when the key is missing. For
        // example, a map holding 0.8 under "7" gives 0.8 for topic 7.
        set.addDimension(Dimension.DimensionScore(data.article.topics[articleTopicId]?.toDouble() ?: 0.0))
        set.addDimension(Dimension.DimensionItemId(data.article.id))
        set.addDimension(Dimension.DimensionUrl(data.article.articleUrl))
        val dateFormat = DateFormat.YEAR_MONTH_DAY_FORMAT
        // article.date is read as epoch milliseconds, and the English locale keeps the formatted
        // date the same on every device.
        val publishDate = SimpleDateFormat(dateFormat.format, Locale.ENGLISH).format(Date(data.article.date))
        set.addDimension(Dimension.DimensionPublishDate(publishDate))
        set.addDimension(Dimension.DimensionSubtitle(data.article.title))
        // The view-mode name is lowercased, so PREVIEW is reported as "preview".
        set.addDimension(Dimension.DimensionType(data.article.viewMode.toString().lowercase(Locale.ENGLISH)))
        set.addDimension(Dimension.DimensionApp("article"))
        set.addDimension(Dimension.DimensionFunnel("article product funnel"))
    }

    // ---------------------------
    // Share article flow
    // ---------------------------

    fun shareArticle() {
        val data = data
        // Shares the URL the web view shows now, which may differ from the launch URL after
        // in-page navigation.
        val articleUrl =
            (supportFragmentManager.findFragmentById(R.id.contentView) as WebViewFragment).webView.url

        // An empty or null URL ends the share flow with no events and no share intent.
        if (articleUrl.isNullOrEmpty()) {
            Logger.log("try to share empty or null url - ignoring share")
        } else {
            val dismissReason = Dimension.DimensionDismissReason("share article click")
            val urlDimensions = dimensionSetOf(Dimension.DimensionUrl(articleUrl))
            // Maps each Data type to the screen label used in the leave event's name, so a
            // settings page gives "settings screen leave".
            val screen =
                when (data) {
                    is Data.SettingData -> "settings"
                    is Data.ArticleData, is Data.FsdData -> "article"
                    is Data.WelcomeData -> "welcome"
                    is Data.WeatherData -> "weather"
                }

            val set = DimensionSet()
            set.addDimension(Dimension.DimensionApp(data.sourceExperience.experience))
            set.addDimension(dismissReason)
            set.addDimension(Dimension.DimensionScreen(screen.lowercase(Locale.ENGLISH)))
            set.addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(data.sourceExperience)))
            if (data is Data.ArticleData) {
                set.addDimension(Dimension.DimensionToggle(data.sourceScreen.screenName))
                trackArticleProperties(data, set)
            } else if (data is Data.WeatherData) {
                set.addDimension(Dimension.DimensionSource("accuweather"))
                set.addDimension(Dimension.DimensionUrl(data.url))
            }
            // Adds the shared page URL to the set after the type-specific dimensions.
            set.addAllFrom(urlDimensions)
            trackEvent(AnalyticsEvent("${screen.lowercase(Locale.ENGLISH)} screen leave", true, true, null, set))

            // A separate set for the share-click event. Only articles add a publisher and article
            // dimensions.
            val shareSet = DimensionSet()
            if (data is Data.ArticleData) {
                shareSet.addDimension(Dimension.DimensionPublisher(data.article.source.title))
                trackArticleProperties(data, shareSet)
                getDataTitle(data)?.let { shareSet.addDimension(Dimension.DimensionSubtitle(it)) }
            }
            shareSet.addDimension(Dimension.DimensionUrl(articleUrl))
            shareSet.addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(data.sourceExperience)))
            trackEvent(AnalyticsEvent("article share click", true, true, null, shareSet))

            ShareArticleAction(this, data, articleUrl).share()
        }
    }

    /**
     * Shows or hides the splash overlay, and does nothing when no overlay was inflated. Showing it
     * also sends an ad-loading event built from fixed ad dimensions, the source screen and, when
     * an ad exists, its ad unit id.
     */
    fun setSplashVisible(isVisible: Boolean) {
        splashView?.apply {
            if (isVisible) {
                val tempDimensions = dimensionSetOf(
                    Dimension.DimensionApp(data.sourceExperience.experience),
                    Dimension.DimensionScreen("interstitial splash screen")
                )
                val set = DimensionSet()
                set.addDimension(Dimension.DimensionProvider("gam"))
                set.addDimension(Dimension.DimensionPriceType("cpm"))
                set.addDimension(Dimension.DimensionFunnel("ad product funnel"))
                set.addDimension(Dimension.DimensionCategory("ad"))
                set.addDimension(Dimension.DimensionFormat("full screen"))
                set.addDimension(Dimension.DimensionType("interstitial"))
                set.addDimension(Dimension.DimensionToggle(data.sourceScreen.screenName))
                set.addDimension(Dimension.DimensionExperience(SourceExperience.toExperienceName(data.sourceExperience)))
                interstitialAd?.let {
                    set.addDimension(Dimension.DimensionItemId(it.adUnitId))
                }
                // Adds the app and screen dimensions built above to the event's set.
                set.addAllFrom(tempDimensions)
                trackEvent(AnalyticsEvent("ad loading screen shown", true, false, null, set))
            }

            this.isVisible = isVisible
        }
    }


    // ---------------------------
    // Tracking methods
    // ---------------------------

    fun getDataTitle(data: Data) =
        when (data) {
            is Data.SettingData -> data.title
            is Data.WelcomeData -> data.title
            else -> null
        }

    /**
     * Settings and welcome names include the lowercased title, so a settings title of "Privacy"
     * gives "settings - privacy". A null title would show as "null".
     */
    override fun getScreenName(): String {
        val data = data
        return when (data) {
            is Data.SettingData -> {
                "settings - ${getDataTitle(data)?.lowercase(Locale.ENGLISH)}"
            }
            is Data.WelcomeData -> {
                "welcome - ${getDataTitle(data)?.lowercase(Locale.ENGLISH)}"
            }
            is Data.ArticleData,
            is Data.FsdData -> {
                // Only an article in PREVIEW mode gets "article preview". Hosted URLs are HOSTED,
                // so they always give "article".
                val viewMode = getViewMode(data)
                if (viewMode == ViewMode.PREVIEW) "article preview" else "article"
            }
            is Data.WeatherData -> {
                "weather"
            }
        }
    }

    /**
     * Settings, welcome and weather pages count as referrals, hosted URLs as HOSTED, and articles
     * keep their own view mode.
     */
    fun getViewMode(data: Data) = when(data) {
        is Data.SettingData -> ViewMode.REFERRAL
        is Data.WelcomeData -> ViewMode.REFERRAL
        is Data.ArticleData -> data.article.viewMode
        is Data.FsdData -> ViewMode.HOSTED
        is Data.WeatherData -> ViewMode.REFERRAL
    }

    /**
     * Packs the title, entry point, URL, fake-touch flag and domain allow-list into the fragment's
     * arguments under the keys WebViewFragment reads.
     */
    open fun createWebViewFragment(
        title: String,
        url: String,
        sourceExperience: SourceExperience,
        whiteListOfWebviewDomains: List<String>?,
        shouldReportArticleFakeTouch: Boolean
    ): Fragment {
        val experience = sourceExperience.experience
        return WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("SCREEN_NAME", title)
                putString("ARG_ENTRY_POINT", experience)
                putString("URL", url)
                putBoolean("SHOULD_REPORT_ARTICLE_FAKE_TOUCH", shouldReportArticleFakeTouch)
                // A null allow-list is stored as a null array rather than an empty one.
                putStringArray("ARG_WHITE_LIST_WEBVIEW_DOMAIN_LIST",
                        whiteListOfWebviewDomains?.toTypedArray())
            }
        }
    }

    /**
     * Online means an active network whose capabilities include WiFi, cellular, ethernet or
     * bluetooth. No active network, no capabilities or any other transport returns false.
     */
    private fun isInternetAvailable(): Boolean {
        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        // WiFi, cellular, ethernet or bluetooth transport counts as connected
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }

    val remoteConfig: ConfigProvider
        get() = remoteConfigLazy
    /**
     * Read from the config on every access, so a changed value applies to the next splash timer
     * that is posted.
     */
    private val minSplash
        get() = remoteConfig.config.interstitialSplashMinSec
    private val maxSplash
        get() = remoteConfig.config.interstitialSplashMaxSec

    /**
     * Shared by every Data type, so tracking code can read the source screen and experience
     * without checking which type it holds.
     */
    interface SourceInfo {
        val sourceScreen: SourceScreen
        val sourceExperience: SourceExperience
    }
}
