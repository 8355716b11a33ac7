/*
 * Runs self-update download steps as background work and is fed by two entry points.
 * startWithDownloadAction carries AppVersionData and the non-critical flag;
 * startWithDownloadCompleteAction carries a download id from the completion broadcast. Both
 * enqueue under the same JOB_ID. onHandleWork records the action, and dispatchAction routes it to
 * a handler. Each handler needs AppSelfUpdateModuleSupplier.appSelfUpdateModule and its events
 * dispatcher, and the work is dropped when either is null. The request handler checks eligibility
 * again and counts an attempt before asking for a download. The completion handler forwards only
 * downloads whose id matches the stored enqueue id.
 */
package com.ironsource.aura.sdk.feature.selfupdate

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.SafeJobIntentService
import com.ironsource.aura.sdk.feature.selfupdate.di.AppSelfUpdateModuleSupplier
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionDataExtras
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider.EligibilityStatus
import com.ironsource.aura.sdk.feature.selfupdate.model.events.SelfUpdateEventsDispatcher
import com.ironsource.aura.sdk.log.ALog

/**
 * The enqueue helpers and the handlers below must use these same key and action strings.
 */
internal const val EXTRA_APP_SELF_UPDATE_DATA =
    "com.ironsource.AppSelfUpdateData"
internal const val EXTRA_ELIGIBLE_ON_NON_CRITICAL_UPDATE =
    "com.ironsource.EXTRA_ELIGIBLE_ON_NON_CRITICAL_UPDATE"
internal const val ACTION_DOWNLOAD_REQUESTED =
    "com.ironsource.ACTION_DOWNLOAD_REQUESTED"

/**
 * Carries the download id for ACTION_HANDLE_DOWNLOAD_COMPLETE work.
 */
internal const val EXTRA_ENQUEUE_ID =
    "com.ironsource.EXTRA_ENQUEUE_ID"
internal const val ACTION_HANDLE_DOWNLOAD_COMPLETE =
    "com.ironsource.ACTION_HANDLE_DOWNLOAD_COMPLETE"

/**
 * This IntentService is used to handle events of self update
 * application upgrade flow from different BroadcastReceivers or other create flow points.
 */
internal class AppSelfUpdateDownloadEventsJobIntentService :
    SafeJobIntentService() {
    /**
     * Keeping the received action to be able to handle onStopCurrentWork()
     * in case this job is stopped
     */
    private var action: String? = null

    companion object {
        /**
         * Shared by both enqueue helpers, so both kinds of work are queued to the same job.
         */
        private const val JOB_ID = 690123783
        fun startWithDownloadAction(
            context: Context,
            appVersionData: AppVersionData,
            eligibleOnNonCriticalUpdate: Boolean,
        ) {
            val intent = Intent(ACTION_DOWNLOAD_REQUESTED)
            // Stored as a Serializable extra; handleDownloadRequested reads it back with
            // getSerializableExtra.
            intent.putExtra(EXTRA_APP_SELF_UPDATE_DATA, appVersionData)
            intent.putExtra(EXTRA_ELIGIBLE_ON_NON_CRITICAL_UPDATE, eligibleOnNonCriticalUpdate)
            JobIntentService.enqueueWork(context, AppSelfUpdateDownloadEventsJobIntentService::class.java, JOB_ID, intent)
        }

        fun startWithDownloadCompleteAction(context: Context, enqueueId: Long) {
            val intent = Intent(ACTION_HANDLE_DOWNLOAD_COMPLETE)
            // Read back in handleDownloadComplete as a boxed Long through getSerializableExtra.
            intent.putExtra(EXTRA_ENQUEUE_ID, enqueueId)
            JobIntentService.enqueueWork(context, AppSelfUpdateDownloadEventsJobIntentService::class.java, JOB_ID, intent)
        }
    }

    /**
     * Logs a warning and also records an IllegalStateException, so empty actions appear among the
     * logged exceptions.
     */
    private fun logEmptyAction() {
        val error = "Self Update: Action is null or empty"
        ALog.INSTANCE.w(error)
        ALog.INSTANCE.logException(IllegalStateException(error))
    }

    override fun onHandleWork(intent: Intent) {
        ALog.INSTANCE.logMethod()
        // Work with a null or empty action is dropped after logging, and the action field keeps
        // its earlier value.
        if (intent.action.isNullOrEmpty()) {
            logEmptyAction()
            return
        }
        ALog.INSTANCE.i("Self Update: Action - ${intent.action}")
        // Stored before dispatch so that onStopCurrentWork can name the action of the interrupted
        // work.
        action = intent.action
        dispatchAction(intent)
    }

    override fun onStopCurrentWork(): Boolean {
        // Logs only when an action was recorded; the base class result decides whether the work is
        // rescheduled.
        if (action != null && action.orEmpty().isNotEmpty()) {
            val exception = IllegalArgumentException("Self Update: Job stopped with action: $action")
            ALog.INSTANCE.logException(exception)
        }
        return super.onStopCurrentWork()
    }

    private fun dispatchAction(intent: Intent) {
        // If the module or its events handler is null, no handler runs and nothing is logged.
        AppSelfUpdateModuleSupplier.appSelfUpdateModule?.let {
            it.appSelfUpdateSelfUpdateEventsHandler?.let { dispatcher ->
                intent.action?.let { action ->
                    when (action) {
                        ACTION_DOWNLOAD_REQUESTED -> handleDownloadRequested(intent, dispatcher)
                        ACTION_HANDLE_DOWNLOAD_COMPLETE -> handleDownloadComplete(intent, dispatcher)
                        else -> ALog.INSTANCE.w("Self Update: Action is wrong, not handing it.")
                    }
                }
            }
        }
    }

    /**
     * Checks eligibility again when the job runs, using the data and the flag put by
     * startWithDownloadAction. The EXTRA_ELIGIBLE_ON_NON_CRITICAL_UPDATE extra must be present.
     */
    private fun handleDownloadRequested(
        intent: Intent,
        dispatcher: SelfUpdateEventsDispatcher,
    ) {
        (intent.getSerializableExtra(EXTRA_APP_SELF_UPDATE_DATA) as AppVersionData?)?.let { data ->
            AppSelfUpdateModuleSupplier.appSelfUpdateModule?.let {
                val eligibleOnNonCriticalUpdate = intent.getSerializableExtra(EXTRA_ELIGIBLE_ON_NON_CRITICAL_UPDATE) as Boolean?
                val eligibilityResult =
                    it.appSelfUpdateEligibilityProvider.getEligibilityStatus(data, eligibleOnNonCriticalUpdate!!)
                val eligible: Boolean = (eligibilityResult == EligibilityStatus.Eligible)
                it.appSelfUpdateReporter.reportEligibilityStatus(eligibilityResult, data)
                if (eligible) {
                    // The attempt is counted and saved before the download request, so the next
                    // trigger carries it over. Example: 1 stored attempt becomes 2.
                    data.installRetryAttempts++
                    it.appVersionRepository.updateAppVersionData(data)
                    ALog.INSTANCE.i("Self Update: App Version Data: $data")
                    dispatcher.onClientRequestDownload(appVersionData = data)
                } else {
                    ALog.INSTANCE.i("Self Update: Not eligible for self update. Do nothing.")
                }
            }
        }
    }

    /**
     * Matches a finished download against the enqueue id stored in the latest record's extras
     * under AppVersionDataExtras.EnqueueId. If there is no record or no stored id, nothing
     * happens. A stored id that isn't a number falls back to the extra's defaultValue. Example:
     * broadcast id 17 with stored "17" calls onDownloadCompleted, while id 18 is ignored.
     */
    private fun handleDownloadComplete(
        intent: Intent,
        dispatcher: SelfUpdateEventsDispatcher,
    ) {
        (intent.getSerializableExtra(EXTRA_ENQUEUE_ID) as Long?)?.let { enqueueId ->
            AppSelfUpdateModuleSupplier.appSelfUpdateModule?.let {
                with(it.appVersionRepository) {
                    getLatestAppVersionData()?.let { latestAppVersionData ->
                        with(AppVersionDataExtras.EnqueueId) {
                            latestAppVersionData.extras[key]?.let { storedEnqueueId ->
                                val latestEnqueueId = storedEnqueueId.toLongOrNull() ?: defaultValue

                                if (enqueueId == latestEnqueueId) {
                                    ALog.INSTANCE.d("the passed enqueueId is the same as the update download enqueue id")
                                    dispatcher.onDownloadCompleted(appVersionData = latestAppVersionData)
                                } else {
                                    ALog.INSTANCE.d("the download isn't self update. ignore it.")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
