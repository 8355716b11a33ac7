/*
 * A startup task that brings an already-placed widget up to date when no background work is
 * pending. It returns early unless some component in widgetComponents has instances on the home
 * screen. It then checks the unique work "HomeScreenWidgetWork", and if that is not running or
 * enqueued, it updates the first placed widget through widgetUpdater.onUpdate in coroutineScope.
 * It then calls homeScreenWidgetWorkerManager.schedule().
 */
package com.ironsource.aura.news.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import widget.cache.WidgetUpdater
import com.ironsource.aura.news.widget.ui.RefreshReason
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import app.startup.StartupTask
import widget.WidgetSizeProvider
import worker.HomeScreenWidgetWorkerManager

class WidgetInitializer(
    context: Context,
    private val widgetComponents: List<Class<out AbstractHomeScreenWidgetProvider>>,
    private val coroutineScope: CoroutineScope,
    private val widgetUpdater: WidgetUpdater,
    private val homeScreenWidgetWorkerManager: HomeScreenWidgetWorkerManager,
    private val widgetSizeProvider: WidgetSizeProvider
) : StartupTask {

    /**
     * Keeps the application context, so the task does not hold on to the context it was given.
     */
    private val context = context.applicationContext

    override fun run() {
        // any stops at the first component class that has at least one widget id.
        val widgetInstalled = widgetComponents.any { widgetComponent ->
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, widgetComponent)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            appWidgetIds.isNotEmpty()
        }

        if (!widgetInstalled) {
            return
        }

        val workers: List<WorkInfo>
        var workerRunning = false
        try {
            workers =
                WorkManager.getInstance(homeScreenWidgetWorkerManager.context)
                    .getWorkInfosForUniqueWork("HomeScreenWidgetWork")
                    .get()
            // Each pass overwrites workerRunning, so the outcome reflects only the last WorkInfo
            // in the list. An empty list leaves it false.
            for (worker in workers) {
                workerRunning =
                    worker.state == WorkInfo.State.RUNNING || worker.state == WorkInfo.State.ENQUEUED
            }
        } catch (e: ExecutionException) {
            Logger.error(e)
        } catch (e: InterruptedException) {
            Logger.error(e)
        }

        if (!workerRunning) {
            Logger.info("Home screen contains widget and worker is not scheduled, update widget!!!")
            coroutineScope.launch {
                try {
                    // If there is no id, meaning that there is no instance of current widget in home screen.
                    // If id found, meaning that there are instances of this widget, update it
                    widgetComponents.find { widgetComponent ->
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val componentName = ComponentName(context, widgetComponent)
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                        if (appWidgetIds.isNotEmpty()) {
                            // Only the first component with ids is updated, because find stops on
                            // true. The size comes from that component's first widget id.
                            widgetUpdater.onUpdate(
                                RefreshReason.UPDATE_INTERVAL,
                                widgetSizeProvider.getWidgetSize(appWidgetIds[0])
                            )
                            true
                        } else {
                            false
                        }
                    }
                } catch (error: Exception) {
                    Logger.error(error)
                }

                homeScreenWidgetWorkerManager.schedule()
            }
        }
    }
}
