/*
 * Runs as a WorkManager coroutine job. It clears per-run analytics state, records the first run
 * time, reports an active-user event, then loads settings and runs the daily task, reporting
 * whether the config download started, succeeded or failed. Flags read from DailyWorkScheduler
 * choose the event names and the task branch, and they are cleared only after a successful load.
 * Both paths end by calling scheduleDailyWork(false) and returning success.
 */
package com.ironsource.aura.news.workers.daily_worker

import com.ironsource.aura.news.analytics.dimensionSetOf
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import widget.cache.ArticlesShownManager
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import config.ConfigUpdater
import logging.Logger
import notifications.NotificationsFirstTimeHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scheduling.DailyWorkScheduler
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import aura.config.FeedWeatherSettings
import prefs.AppState
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as Dimension

/**
 * Koin resolves the injected dependencies lazily, on their first use inside doWork.
 */
class DailyWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    private val preferences by inject<DailyWorkScheduler>()
    private val configUpdater by inject<ConfigUpdater>()
    private val configDownloader by inject<FeedWeatherSettings>()
    private val workState by inject<AppState>()
    private val eventStore by inject<ArticlesShownManager>()
    private val dailyTaskScheduler by inject<NotificationsFirstTimeHandler>()

    override suspend fun doWork(): Result {
        Logger.debug("DailyWorker start work")
        // Per-run state is reset before anything in this run reports or reads it.
        workState.dimensions = emptySet()
        eventStore.resetStore(emptySet())

        // Zero means no time was recorded yet, so the first run's timestamp is kept on every later
        // run.
        if (workState.firstDailyWorkerTime == 0L) {
            workState.firstDailyWorkerTime = System.currentTimeMillis()
        }

        // The flag is captured before the try because the success path clears it, which keeps the
        // start, success and fail event names in the same first-time variant.
        val isFirstTimeConfigDownload =
            preferences.isFirstTimeWithDailyWorkerConfigDownload

        try {
            reportActiveUser()
            reportConfigDownloadStart(isFirstTimeConfigDownload)
            // Bridges the continuation-taking loadSettings into this coroutine. If it suspends,
            // the worker waits for resumption, and an exception it resumes with lands in the
            // catch.
            suspendCoroutineUninterceptedOrReturn<Any?> { configDownloader.loadSettings(it) }

            runDailyTaskIfNeeded()
            // The flags are cleared only after loading and the daily task succeed, so a failed run
            // repeats the first-time branch next time.
            preferences.isFirstTimeWithDailyWorker = false
            preferences.isFirstTimeWithDailyWorkerConfigDownload = false

            val eventName =
                if (isFirstTimeConfigDownload) "daily worker - config - first config - download success"
                else "daily worker - config - download success"

            reportConfigEvent(eventName)
        } catch (e: Exception) {
            val eventName =
                if (isFirstTimeConfigDownload) "daily worker - config - first config - download fail"
                else "daily worker - config - download fail"

            reportConfigEvent(eventName, Dimension.DimensionDismissReason(e.toString()))
            Logger.error(e)
        }

        // Reached on both the success and the failure path.
        preferences.scheduleDailyWork(false)
        return Result.success()
    }

    private fun reportActiveUser() {
        val runType = when (preferences.isFirstTimeWithDailyWorker) {
            true -> "first run"
            false -> "daily task"
        }

        Analytics.reportEvent(
            AnalyticsEvent(
                "active",
                false,
                false,
                null,
                dimensionSetOf(Dimension.DimensionRunType(runType), Dimension.DimensionFunnel("user"))
            )
        )
    }

    private fun reportConfigDownloadStart(isFirstTime: Boolean) {
        val eventName =
            if (isFirstTime) "daily worker - config - first config - download start"
            else "daily worker - config - download start"

        reportConfigEvent(eventName)
    }

    // Reports a config event tagged with the notification category and the config funnel
    private fun reportConfigEvent(eventName: String, vararg dimensions: Dimension) {
        val extraDimensions = DimensionSet()
        dimensions.forEach { extraDimensions.addDimension(it) }

        val allDimensions = DimensionSet()
        allDimensions.addDimension(Dimension.DimensionCategory("notification"))
        allDimensions.addDimension(Dimension.DimensionFunnel("config"))
        // The caller's dimensions are added after the fixed category and funnel.
        allDimensions.addAllFrom(extraDimensions)

        Analytics.reportEvent(AnalyticsEvent(eventName, false, false, null, allDimensions))
    }

    /**
     * On a first run, only handle(false) is called and the config update is skipped. Later runs
     * update unless they were forced.
     */
    private fun runDailyTaskIfNeeded() {
        val isFirstDailyWorkerRun = preferences.isFirstTimeWithDailyWorker
        if (isFirstDailyWorkerRun) {
            dailyTaskScheduler.handle(false)
            return
        }

        // A missing key or a non-Boolean value counts as not forced.
        val isForcedDailyWorkerRun =
            inputData.keyValueMap["IS_DAILY_WORKER_FORCED"] as? Boolean ?: false

        if (!isForcedDailyWorkerRun) {
            configUpdater.update()
        }
    }
}
