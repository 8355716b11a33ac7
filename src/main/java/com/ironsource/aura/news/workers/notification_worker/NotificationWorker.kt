/*
 * Decodes a notification payload from the work input and passes it to NotificationWorkerHandler,
 * together with the attempt count and a retry limit. The handler's three outcomes map one to one
 * onto WorkManager results. A payload that cannot be decoded fails the work at once.
 */
package com.ironsource.aura.news.workers.notification_worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ironsource.aura.news.data.notifications.NotificationData
import com.squareup.moshi.Moshi
import logging.logD
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class NotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val moshi: Moshi by inject()
    private val notificationWorkerHandler by inject<NotificationWorkerHandler>()

    override suspend fun doWork(): Result {
        logD("NotificationWorker start work")
        val maxNumOfRetries =
            inputData.keyValueMap["MAX_NOTIFICATION_RETRIES"] as? Int ?: 30
        val json = inputData.getString("DATA_NOTIFICATION")
        val notificationData = moshi.adapter(NotificationData::class.java).fromJson(json)
            ?: return Result.Failure()
        return when (notificationWorkerHandler.handle(
            applicationContext,
            NotificationWorkerHandler.Data(
                runAttemptCount = runAttemptCount,
                maxNotificationRetries = maxNumOfRetries,
                notificationData = notificationData
            )
        )) {
            NotificationWorkerHandler.Result.SUCCESS -> Result.Success()
            NotificationWorkerHandler.Result.FAILED -> Result.Failure()
            // Returning Retry makes WorkManager schedule this work again under its backoff policy.
            NotificationWorkerHandler.Result.RETRY -> Result.Retry()
        }

    }
}
