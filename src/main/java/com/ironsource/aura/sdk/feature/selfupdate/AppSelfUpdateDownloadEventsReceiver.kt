/*
 * Receives system broadcasts for the self-update flow and passes work to
 * AppSelfUpdateDownloadEventsJobIntentService. The download id from a download-complete broadcast
 * is forwarded as download-complete work, and package-replaced is only logged. Null, empty or
 * other actions are logged as errors.
 */
package com.ironsource.aura.sdk.feature.selfupdate

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ironsource.aura.sdk.log.ALog

/**
 * This BroadcastReceiver is used to handle events of self update
 * application upgrade flow
 */
internal class AppSelfUpdateDownloadEventsReceiver: BroadcastReceiver() {
    private fun logEmptyAction() {
        val error = "Self Update: Action is null or empty"
        ALog.INSTANCE.e(error)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        action?.let {
            ALog.INSTANCE.logMethod()
            if (it.isNotEmpty()) {
                ALog.INSTANCE.i("Self Update: Action -:$action")
                when (action) {
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE -> handleDownloadComplete(context, intent)
                    Intent.ACTION_MY_PACKAGE_REPLACED -> ALog.INSTANCE.i(
                        "Self Update:: Received broadcast ACTION_MY_PACKAGE_REPLACED"
                    )
                    else -> ALog.INSTANCE.e(
                        "Self Update: No handleable action"
                    )
                }
            } else {
                logEmptyAction()
            }
        } ?: logEmptyAction()
    }

    private fun handleDownloadComplete(context: Context, intent: Intent) {
        ALog.INSTANCE.logMethod()
        // -1 is the fallback when the extra is absent, and such broadcasts are not forwarded.
        // Every other id is forwarded, and the service decides whether it belongs to the
        // self-update download.
        val enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        if (enqueueId != -1L) {
            ALog.INSTANCE.i("Self Update: EnqueueId:$enqueueId")
            AppSelfUpdateDownloadEventsJobIntentService.startWithDownloadCompleteAction(context, enqueueId)
        } else {
            ALog.INSTANCE.i("Self Update: EnqueueId could not be retrieved")
        }
    }
}
