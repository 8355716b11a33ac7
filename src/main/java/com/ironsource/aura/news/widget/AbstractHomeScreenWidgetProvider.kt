/*
 * Connects home screen widget callbacks to injected services and analytics. Update and resize
 * callbacks launch a coroutine in the injected scope. That coroutine measures the widget, reports
 * the size through trackEvent, and asks the updater to refresh the widget. All services come from
 * Koin lazily on first use, so a callback resolves only what it touches. On update, settings
 * loading finishes before the refresh. Disabling stops the worker manager and clears the article
 * store.
 */
package com.ironsource.aura.news.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import app.image.ExceptionHandledContext
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.widget.ui.RefreshReason
import logging.Logger
import worker.HomeScreenWidgetWorkerManager
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionExperience
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionLabel
import events.AnalyticsEvent.DimensionTarget
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import java.util.Locale
import aura.config.FeedWeatherSettings
import widget.WidgetSizeProvider
import widget.cache.ArticleCache
import widget.cache.WidgetUpdater

abstract class AbstractHomeScreenWidgetProvider : AppWidgetProvider(), KoinComponent {

    /**
     * Names select which Koin binding is injected for the updater and the article cache types.
     */
    private val updaterQualifier = named("HomeScreenWidgetUpdater")
    private val articlesQualifier = named("HomeScreenWidgetArticlesStore")

    /**
     * A synchronized lazy means concurrent first reads resolve the Koin binding once and then
     * share it.
     */
    private val refreshUseCase: Lazy<WidgetUpdater> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(updaterQualifier) }

    private val scope: Lazy<ExceptionHandledContext> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    private val lifecycleHandler: Lazy<HomeScreenWidgetWorkerManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    private val articlesStore: Lazy<ArticleCache> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(articlesQualifier) }

    private val setupUseCase: Lazy<FeedWeatherSettings> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    private val sizeResolver: Lazy<WidgetSizeProvider> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    private fun getSizeResolver(): WidgetSizeProvider {
        return sizeResolver.value
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Logger.log("HomeScreenWidget onUpdate")
        trackEvent("widget update - first time")
        scope.value.launch {
            // Only the first widget id is measured and reported.
            val initialSize = getSizeResolver().getWidgetSize(appWidgetIds[0])
            trackSizeChanged(initialSize)

            // Passes the coroutine's continuation to loadSettings, so the coroutine either
            // suspends until loading resumes it or continues at once if a value is returned
            // directly.
            suspendCoroutineUninterceptedOrReturn<Any?> { setupUseCase.value.loadSettings(it) }
            // the size is resolved again after the setup step
            refreshUseCase.value.onUpdate(RefreshReason.WIDGET_ENABLED, getSizeResolver().getWidgetSize(appWidgetIds[0]))
        }
        // Runs on the calling thread right after launch, without waiting for the coroutine's
        // refresh.
        lifecycleHandler.value.start()

    }

    override fun onEnabled(context: Context?) {
        Logger.log("HomeScreenWidget onEnabled")
        trackEvent("widget enabled")
    }

    override fun onDisabled(context: Context?) {
        Logger.log("HomeScreenWidget onDisabled")
        // Stops the worker manager before clearing cached articles, and reports the event last.
        lifecycleHandler.value.stop()
        articlesStore.value.clear()
        trackEvent("widget disabled")
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        // newOptions is not read; the size comes from the size provider by widget id and is
        // reported before the SIZE_CHANGED refresh.
        scope.value.launch {
            val size = getSizeResolver().getWidgetSize(appWidgetId)
            trackSizeChanged(size)
            refreshUseCase.value.onUpdate(RefreshReason.SIZE_CHANGED, size)
        }
    }

    private fun trackSizeChanged(size: WidgetSize) {
        // The label is the size type's simple class name in lowercase. The target truncates both
        // dimensions to whole numbers, so width 250.7 and height 110.2 give "250 X 110".
        trackEvent("widget size changed", size::class.simpleName!!.lowercase(Locale.ROOT), "${size.width.toInt()} X ${size.height.toInt()}")
    }

    /**
     * Each event carries three fixed widget dimensions; label and target dimensions are added only
     * when non-null.
     */
    fun trackEvent(eventName: String, eventLabel: String? = null, target: String? = null) {
        val dimensions = DimensionSet()
        dimensions.addDimension(DimensionExperience("widget"))
        dimensions.addDimension(DimensionApp("widget"))
        dimensions.addDimension(DimensionFunnel("widget product funnel"))
        eventLabel?.let { label -> dimensions.addDimension(DimensionLabel(label)) }
        target?.let { targetToUse -> dimensions.addDimension(DimensionTarget(targetToUse)) }
        Analytics.reportEvent(AnalyticsEvent(eventName, false, false, null, dimensions))
    }
}
