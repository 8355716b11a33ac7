/*
 * Refreshes the home screen widget as a WorkManager coroutine job on the update interval. It first
 * loads the feed and weather settings, then clears the article cache. It then asks the widget
 * updater to refresh, sized by the first placed widget of the first provider class that has any.
 * Errors from the settings load and from the update loop are logged rather than failing the work.
 * The state manager is told the work is done before success is returned.
 */
package com.ironsource.aura.news.workers.home_screen_widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import widget.cache.ArticleCache
import widget.cache.WidgetUpdater
import logging.logD
import logging.logE
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import aura.config.FeedWeatherSettings
import widget.WidgetSizeProvider
import worker.HomeScreenWidgetWorkerManager
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.ironsource.aura.news.widget.ui.RefreshReason

class HomeScreenWidgetWorker(
    appContext: Context, workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val context = appContext

    private val widgetUpdater: WidgetUpdater by inject(named("HomeScreenWidgetUpdater"))
    private val widgetStateManager: HomeScreenWidgetWorkerManager by inject()
    private val feedWeatherSettings: FeedWeatherSettings by inject()
    private val articleCache: ArticleCache by inject(named("HomeScreenWidgetArticlesStore"))
    private val widgetSizeProvider: WidgetSizeProvider by inject()

    /**
     * Order matters: the loop below picks the earliest provider class in this list that has
     * widgets on screen.
     */
    private val components: List<Class<out AppWidgetProvider>> by inject(named("HomeScreenWidgetComponents"))

    override suspend fun doWork(): Result {
        try {
            // Hands this coroutine's continuation straight to loadSettings, so the call either
            // returns at once or suspends until loadSettings resumes it; a thrown exception is
            // only logged.
            suspendCoroutineUninterceptedOrReturn<Any?> { feedWeatherSettings.loadSettings(it) }
        } catch (e: Exception) {
            logE(e)
        }
        // Runs whether or not the settings load succeeded, since that failure was caught above.
        articleCache.clear()

        logD("components: $components")
        try {
            // only the first component that has placed widgets triggers the update
            for (component in components) {
                val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, component))
                if (ids.isEmpty()) continue

                // Only the first id's size is used, e.g. ids [7, 12] take the size of widget 7.
                widgetUpdater.onUpdate(RefreshReason.UPDATE_INTERVAL, widgetSizeProvider.getWidgetSize(ids[0]))
                break
            }
        } catch (e: Exception) {
            logE(e)
        }
        // Reached even when the update threw, because both try blocks swallow exceptions.
        widgetStateManager.onWorkDone()
        return Result.Success()
    }
}
