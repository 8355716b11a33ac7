/*
 * Records the app's installed version on every initialization and drives the self-update flow from
 * what the stored version record shows. A null record is treated as the first run. The installed
 * code and name are saved and a "none -> code (name)" change is reported. When self update is
 * enabled, settings are loaded and an update check is triggered, or, if offline, a connectivity
 * job is scheduled. If a record exists whose code matches the installed one and whose installation
 * flag is set, the update is treated as done. The status becomes up to date, the record is saved,
 * success is reported against the previous record and the downloaded files are removed.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events.on_create_application

import android.content.Context

import com.ironsource.aura.infra.ConnectivityInfoProvider
import com.ironsource.aura.infra.utils.PackageManagerUtils
import com.ironsource.aura.sdk.feature.selfupdate.AppSelfUpdateConfigurationTrigger
import com.ironsource.aura.sdk.feature.selfupdate.SelfUpdateFirstRunConnectivityJobService
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.file_handler.AppSelfUpdateFileHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppVersionReporter
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.feature.settings.LoadSettingsFailedException
import com.ironsource.aura.sdk.feature.settings.SettingsApi
import com.ironsource.aura.sdk.log.ALog

/**
 * selfUpdateEnabled only gates the network part of the first run; version recording and the
 * version-change report happen either way.
 */
internal class DefaultInitializationEventHandler(
    private val context: Context,
    private val settingsApi: SettingsApi,
    private val appVersionRepository: AppVersionRepository,
    private val appVersionReporter: AppVersionReporter,
    private val appSelfUpdateReporter: AppSelfUpdateReporter,
    private val appSelfUpdateFileHandler: AppSelfUpdateFileHandler, // for deleting files
    private val appSelfUpdateConfigurationTrigger: AppSelfUpdateConfigurationTrigger,
    private val appSelfUpdateApi : AppSelfUpdateApiImpl,
    private val selfUpdateEnabled : Boolean,
    private val connectivityInfoProvider: ConnectivityInfoProvider
) : InitializationEventHandler {
    override fun onInitialization() {
        ALog.INSTANCE.logMethod()
        val latestAppVersionData = appVersionRepository.getLatestAppVersionData()
        // If this is the first time we are getting the data, create it
        if (latestAppVersionData == null) {
            handleFirstRun(context)
        } else if (PackageManagerUtils.getApplicationVersionCode(context) == latestAppVersionData.versionCode &&
                (latestAppVersionData.versionInstallationInProgress ?: false)) {
            handleUpToDateVersion(context, latestAppVersionData)
        }
    }

    private fun handleFirstRun(context: Context) {
        val data = AppVersionData(versionCode = PackageManagerUtils.getApplicationVersionCode(context),
                versionName = PackageManagerUtils.getApplicationVersionName(context))

        // Storing the record here is what makes later getLatestAppVersionData calls return
        // non-null, so the first-run branch is skipped from then on.
        appVersionRepository.addAppVersionData(data)
        ALog.INSTANCE.i("Self Update: App Version Data: $data")
        // With version code 42 and name "1.2" this yields "none -> 42 (1.2)".
        val versionChange = "none -> " + data.versionCode + " (" + data.versionName + ")"
        ALog.INSTANCE.i("Self Update: detected version change:$versionChange")
        appVersionReporter.reportOnUserVersionChanged(versionChange)

        // avoiding connection to settings if sdk self update is not enabled
        if (!selfUpdateEnabled) {
            ALog.INSTANCE.i("Self Update: Sdk's self update is not enabled at this product.")
            return
        }

        // On first run, check for an available update when connected;
        // otherwise schedule a job that does it once connectivity is available.
        appSelfUpdateApi.updateStatus(SelfUpdateStatus.CHECKING_FOR_AVAILABLE_UPDATE)
        // The status is already CHECKING_FOR_AVAILABLE_UPDATE on both branches; the offline branch
        // leaves it there until the scheduled job runs.
        if (connectivityInfoProvider.isConnected(context)) {
            try {
                // loadSync blocks this thread, and the trigger runs only if it returns; only
                // LoadSettingsFailedException is caught, so other exceptions propagate to the
                // caller.
                settingsApi.loadSync()
                appSelfUpdateConfigurationTrigger.triggerUpdateWithConfigurationIfAvailable(false)
            } catch (e: LoadSettingsFailedException) {

                ALog.INSTANCE.i("Self Update: Couldn't get settings. Error: ${e.message}")
                // No retry is scheduled on this path; the status alone records the failure.
                appSelfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UPDATE_FAILED)
            }

        } else {
            ALog.INSTANCE.i("Self Update: Self update first run connectivity is scheduled")
            SelfUpdateFirstRunConnectivityJobService.schedule(context)
        }
    }


    /**
     * Reached only when the running version code equals the stored one and the installation flag
     * was set, meaning the downloaded version is now installed.
     */
    private fun handleUpToDateVersion(
            context: Context,
            data: AppVersionData
    ) {
        appSelfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UP_TO_DATE)

        // Clearing the flag before saving keeps the next initialization from running this method
        // again for the same record.
        data.versionInstallationInProgress = false
        data.versionName = PackageManagerUtils.getApplicationVersionName(context)
        appVersionRepository.updateAppVersionData(data)
        ALog.INSTANCE.i("Self Update: App Version Data: $data")
        // If there is no previous record, nothing is reported and no files are removed; only the
        // status and the stored record change.
        val previousAppVersionData = appVersionRepository.getPreviousAppVersionData(data)
        previousAppVersionData?.let {
            // With previous 41 ("1.1") and current 42 ("1.2") this yields "41 (1.1) -> 42 (1.2)".
            val versionChange = (previousAppVersionData.versionCode.toString() + " (" +
                    previousAppVersionData.versionName + ")" + " -> " +
                    data.versionCode + " (" +
                    data.versionName + ")")
            appSelfUpdateReporter.reportAppSelfUpdateOnSuccess(versionChange)
            ALog.INSTANCE.i("Self Update: detected version change:$versionChange")
            appVersionReporter.reportOnUserVersionChanged(versionChange)
            // Cleanup runs after both reports and uses this record's extras to find the internal
            // APK path and the download enqueue id.
            appSelfUpdateFileHandler.remove(data, context)
        }
    }


}
