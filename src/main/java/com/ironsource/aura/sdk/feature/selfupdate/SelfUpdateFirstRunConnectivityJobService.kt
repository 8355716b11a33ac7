/*
 * Schedules and runs a persisted background job that, once any network is connected, loads
 * settings synchronously and then asks the self-update module to start an update from its
 * configuration. onStartJob hands the work to a new single-thread executor and returns at once.
 * The worker calls jobFinished itself. If settings fail to load, the status becomes
 * VERSION_UPDATE_FAILED, but only when the API is AppSelfUpdateApiImpl. The companion's schedule
 * registers the job.
 */
package com.ironsource.aura.sdk.feature.selfupdate

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus
import com.ironsource.aura.sdk.feature.selfupdate.di.AppSelfUpdateModuleSupplier
import com.ironsource.aura.sdk.feature.settings.LoadSettingsFailedException
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.JobUtils
import java.util.concurrent.Executors

internal class SelfUpdateFirstRunConnectivityJobService : JobService() {

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        ALog.INSTANCE.i("Self Update: Self update first run connectivity job started")
        // shutdown comes right after submit: the queued task still runs, and the thread ends once
        // that task completes.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            val aura = Aura.getInstance()
            try {
                aura.settingsApi.loadSync()
                // The null-checked chain triggers nothing when the module or its trigger is null,
                // and the job still finishes normally.
                AppSelfUpdateModuleSupplier.appSelfUpdateModule
                        ?.appSelfUpdateConfigurationTrigger
                        ?.triggerUpdateWithConfigurationIfAvailable(false)
            } catch (e: LoadSettingsFailedException) {
                ALog.INSTANCE.i("Self Update: Couldn't get settings. Error: ${e.message}")
                val appSelfUpdateApi = aura.getAppSelfUpdateApi()
                if (appSelfUpdateApi is AppSelfUpdateApiImpl) {
                    appSelfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UPDATE_FAILED)
                }
            }

            // false means the job is not rescheduled. This line is reached after both the success
            // path and the settings-failure path.
            jobFinished(jobParameters, false)
        }
        executor.shutdown()

        // Returning true tells the system the job keeps working on another thread until
        // jobFinished is called.
        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped before it finishes.
     */
    override fun onStopJob(jobParameters: JobParameters?): Boolean = true

    companion object {

        private const val jobId = -400129313

        fun schedule(context: Context) {
            ALog.INSTANCE.i("Scheduling First run connectivity job for self update to run when connected to internet")
            JobUtils.schedule(context,
                    JobInfo.Builder(jobId,
                            ComponentName(context, SelfUpdateFirstRunConnectivityJobService::class.java))
                            .setPersisted(true)
                            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                            .build())
        }
    }
}
