/*
 * Turns home screen widget broadcasts into analytics events, screen launches and widget updates.
 * onReceive first checks the injected app state. Before onboarding and opt-in, it tracks the click
 * or runs a refresh, then always opens the splash screen. Afterwards it routes by intent action:
 * an article click opens the main screen with the article on top, a logo click opens the main
 * screen, and a refresh click goes to onRefreshClicked. trackClick builds the shared widget
 * dimensions for every click event, and updateWidget runs the widget update in a coroutine.
 */
package com.ironsource.aura.news.widget.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.image.ExceptionHandledContext
import widget.cache.WidgetUpdater
import com.ironsource.aura.news.ads.preload.PreloadTrigger
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.session.EntryEvent
import com.ironsource.aura.news.data.TouchPoint
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.splash_activity.SplashActivity
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.utils.date_utils.DateFormat
import com.ironsource.aura.news.widget.WidgetSize
import ad.preload.InterstitialPreloader
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionArticleId
import events.AnalyticsEvent.DimensionDate
import events.AnalyticsEvent.DimensionExperience
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionProvider
import events.AnalyticsEvent.DimensionTopic
import prefs.AppState
import aura.config.ConfigProvider
import topics.getTopic
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles clicks on the home screen widget: reports them to analytics, opens the app
 * or the clicked article and refreshes the widget.
 */
class HomeScreenWidgetClicksReceiver : BroadcastReceiver(), KoinComponent {

    /**
     * Coroutine scope that updateWidget launches into; like the other Koin fields, it is resolved
     * lazily on first use.
     */
    private val scope by inject<ExceptionHandledContext>()
    /**
     * The named qualifier picks the home screen binding of WidgetUpdater, so refresh and update
     * calls reach that widget.
     */
    private val widgetUpdater by inject<WidgetUpdater>(named("HomeScreenWidgetUpdater"))
    /**
     * Used only to resolve an article's Topic through getTopic, both for opening the article and
     * for the topic dimension.
     */
    private val topicStore by inject<ConfigProvider>()
    private val appState by inject<AppState>()
    private val preloader by inject<InterstitialPreloader>()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            Logger.instance.logError("Context is null")
            return
        }
        if (intent == null) {
            Logger.instance.logError("Intent is null")
            return
        }

        val article = intent.getParcelableExtra<Article>("extra_article")
        val size = intent.getSerializableExtra("extra_widget_size") as WidgetSize

        // The splash gate applies only when onboarding is incomplete and the user has not opted
        // in; if either is true, the normal routing below runs.
        if (!appState.hasCompletedOnboarding && !appState.isOptedIn()) {
            when (intent.action) {
                "widget_app_clicked_action" -> trackClick("logo click", article, isWidgetClick = true, isAppClick = true, entryEvent = EntryEvent.START)
                "widget_clicked_action" -> {
                    // A missing click source still produces an event, named "unknown click".
                    val clickName = intent.getStringExtra("extra_click_source") ?: "unknown"
                    trackClick("$clickName click", article, isWidgetClick = true, isAppClick = true, entryEvent = EntryEvent.START)
                }
                "refresh_clicked_action" -> onRefreshClicked(article, size)
            }

            // Reached after every action in this branch, including refresh and unrecognized
            // actions. NEW_TASK is needed because the receiver context is not an activity, and
            // CLEAR_TASK drops any existing task.
            val splashIntent = Intent(context, SplashActivity::class.java)
            splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(splashIntent)
            return
        }

        when (intent.action) {
            "widget_clicked_action" -> {
                val clickName = intent.getStringExtra("extra_click_source") ?: "unknown"
                Logger.logInfo("User clicked on home screen widget")

                // If the article or its topic is null, this branch only logs. Nothing is tracked,
                // opened or updated.
                if (article == null) {
                    Logger.instance.logError("How it can be that article is null")
                } else {
                    val topic: Topic? = article.getTopic(topicStore)
                    if (topic == null) {
                        Logger.instance.logError("How it can be that topic is null")
                    } else {
                        trackClick("$clickName click", article, isWidgetClick = true, isAppClick = true, entryEvent = EntryEvent.START)
                        val widgetExperience = SourceExperience.WIDGET
                        val main = MainActivity.createIntent(context, widgetExperience)
                        main.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        // Launching both intents together builds a back stack, so leaving the
                        // article returns to MainActivity instead of the home screen.
                        context.startActivities(
                            arrayOf(
                                main,
                                WebViewActivity.createIntent(
                                    context,
                                    WebViewActivity.Data.ArticleData(
                                        article, topic, TouchPoint.WIDGET, SourceScreen.WIDGET,
                                        widgetExperience
                                    )
                                )
                            )
                        )
                        // Runs only after a successful article launch and reuses the user-refresh
                        // reason for the update.
                        updateWidget(size)
                    }
                }
            }
            "widget_app_clicked_action" -> {
                Logger.logInfo("onWidgetAppClicked")
                trackClick("logo click", article, isWidgetClick = true, isAppClick = true, entryEvent = EntryEvent.START)
                val main = MainActivity.createIntent(context, SourceExperience.WIDGET)
                main.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(main)
            }
            "refresh_clicked_action" -> onRefreshClicked(article, size)
        }
    }

    /**
     * Returns before onUpdate runs because the work is launched in a coroutine, so the update may
     * finish after onReceive has returned.
     */
    fun updateWidget(size: WidgetSize) {
        scope.launch {
            Logger.logInfo("HomeScreenWidgetClicksReceiver - widgetUpdater.onUpdate")
            widgetUpdater.onUpdate(RefreshReason.USER_REFRESH_CLICKED, size)
        }
    }

    /**
     * Refresh clicks are tracked as neither widget nor app clicks and carry no entry event, unlike
     * the other actions.
     */
    fun onRefreshClicked(article: Article?, size: WidgetSize) {
        Logger.logInfo("On widget refresh clicked")
        trackClick("refresh click", article, isWidgetClick = false, isAppClick = false, entryEvent = null)
        // refresh is called synchronously, and only then is onUpdate launched through
        // updateWidget, both with the same reason and size.
        widgetUpdater.refresh(RefreshReason.USER_REFRESH_CLICKED, size)
        // load the widget on refresh click event
        updateWidget(size)

        // The trigger and label mark these interstitial preloads as coming from a widget refresh.
        preloader.startPreloadInterstitialAds(PreloadTrigger.WIDGET, "widget refresh clicked")
    }

    /**
     * Returns the result of reportEvent via the with block; inside it, this refers to the new
     * DimensionSet.
     */
    fun trackClick(
        name: String,
        article: Article?,
        isWidgetClick: Boolean,
        isAppClick: Boolean,
        entryEvent: EntryEvent?
    ) = with(DimensionSet()) {
        addDimension(DimensionExperience("widget"))
        addDimension(DimensionApp("widget"))
        addDimension(DimensionFunnel("widget product funnel"))
        // Article dimensions are added only when an article was passed, so a logo click without an
        // article reports just the three widget dimensions.
        article?.let { article ->
            addDimension(DimensionProvider(article.provider))
            addDimension(DimensionArticleId(article.id))
            val topic: Topic? = article.getTopic(topicStore)
            // An unresolved topic is reported as "unknown" instead of skipping the dimension.
            addDimension(DimensionTopic(topic?.id ?: "unknown"))
            // article.date is treated as epoch milliseconds by Date(long) and formatted with the
            // year-month-day pattern in an English locale, so month names, if any, do not follow
            // the device locale.
            addDimension(DimensionDate(SimpleDateFormat(DateFormat.YEAR_MONTH_DAY_FORMAT.format, Locale.ENGLISH).format(Date(article.date))))
        }
        Analytics.reportEvent(AnalyticsEvent(name, isWidgetClick, isAppClick, entryEvent, this))
    }
}
