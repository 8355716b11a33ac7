package worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import aura.config.ConfigProvider
import com.ironsource.aura.news.workers.home_screen_widget.HomeScreenWidgetWorker
import logging.Logger
import java.util.concurrent.TimeUnit

// Keeps the home screen widget's periodic refresh work scheduled while a widget is placed
class HomeScreenWidgetWorkerManager(context: Context, private val configProvider: ConfigProvider) {
    val context: Context = context.applicationContext

    fun schedule() {
        val minutes = configProvider.config.widget.updateIntervalMinutes ?: 60L
        Logger.log("Enqueue home screen widget worker every $minutes minutes")
        val request = PeriodicWorkRequest.Builder(HomeScreenWidgetWorker::class.java, minutes, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("HomeScreenWidgetWork", ExistingPeriodicWorkPolicy.KEEP, request)
    }

    // The first widget is placed
    fun start() = schedule()

    // The last widget is removed
    fun stop() {
        WorkManager.getInstance(context).cancelUniqueWork("HomeScreenWidgetWork")
    }

    fun onWorkDone() = Logger.log("Home screen widget work done")
}
