/*
 * Turns self-update events into analytics events. Errors go through reportEventError under the
 * event name 'self update failure', and milestones go through reportEventSelfUpdate. Most reports
 * start from buildBaseExtras, which stores the current detailed network state and the flow label
 * under fixed integer keys. reportNoDownloadUrl, reportMissingConfigInfo and
 * reportSilentPermissionNotGranted instead build a bare array holding only the flow label.
 * reportEligibilityStatus maps each reported ineligibility reason to one of these reports, and the
 * max-retries report is sent only once, guarded by a flag that is persisted through the
 * repository.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.reporter

import android.content.Context
import android.util.SparseArray

import com.ironsource.aura.infra.ConnectivityInfoProvider
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionDataExtras
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.extensions.entriesIterator

internal class DefaultAppSelfUpdateReporter(
    private val context: Context,
    private val analyticsReportManager: AnalyticsReportManager,
    private val repository: AppVersionRepository,
    private val connectivityInfoProvider: ConnectivityInfoProvider
) : AppSelfUpdateReporter {

    override fun reportAppSelfUpdateOnSuccess(label: String) {
        // Success sends no extras array, only the label.
        analyticsReportManager.reportEventSelfUpdate("install - success", label, null)
    }

    override fun reportDownloadFailed(reason: Int) {
        // The reason code is embedded in the message text: for example, reason 5 yields 'Download
        // failed. Reason code: 5'.
        analyticsReportManager.reportEventError(
            "self update failure",
            "Download failed. Reason code: $reason",
            buildBaseExtras().also { it.put(1, "flow self update") })
    }

    override fun reportDownloadFailedUnexpectedStatus(status: Int) {
        analyticsReportManager.reportEventError(
            "self update failure",
            "got unexpected status: $status",
            buildBaseExtras().also { it.put(1, "flow self update") })
    }

    override fun reportDownloadManagerDisabled(action: String) {
        // Key 10 carries the caller's action string and key 15 a fixed description, alongside the
        // base network and flow keys.
        val extras = buildBaseExtras().also {
            it.put(10, action)
            it.put(15, "downloadManager component disabled")
        }
        analyticsReportManager.reportEventSelfUpdate("download - aborted", "downloadManager component disabled", extras)
    }

    override fun reportDownloadSuccess() {
        analyticsReportManager.reportEventSelfUpdate("download - success", null, buildBaseExtras())
    }

    override fun reportDownloadedFileLocationNotAvailable() {
        analyticsReportManager.reportEventError(
            "self update failure",
            "no downloaded file local uri",
            buildBaseExtras().also { it.put(1, "flow self update") })
    }

    override fun reportEligibilityStatus(eligibility: AppSelfUpdateEligibilityProvider.EligibilityStatus, appVersionData: AppVersionData) {
        // Only five Ineligible cases produce analytics, while Eligible, ApkIsUpToDate and
        // UpdateNotAllowed are only logged. DownloadManagerDisabled reuses the public report with
        // action '1', which makes it the only eligibility path that carries network state.
        when (eligibility) {
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.DownloadUrlNotValid ->
                reportNoDownloadUrl()
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.SignatureNotFound ->
                reportMissingConfigInfo(eligibility.missingConfigInfo)
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.SilentDownloadPermissionNotGranted ->
                reportSilentPermissionNotGranted()
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.DownloadManagerDisabled ->
                reportDownloadManagerDisabled(1.toString())
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.ExceededMaxRetries ->
                reportMaxRetriesReached(appVersionData)
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Eligible ->
                ALog.INSTANCE.i("Self Update: Eligible, Nothing to report.")
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.ApkIsUpToDate ->
                ALog.INSTANCE.i("Self Update: App Up-to-date, Nothing to report.")
            is AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.UpdateNotAllowed ->
                ALog.INSTANCE.i("Self Update: App update not allowed, Nothing to report.")
        }
    }

    override fun reportEnqueueIdNotFound() {
        analyticsReportManager.reportEventError(
            "self update failure",
            "Enqueue Id could not be fetched from shared pref",
            buildBaseExtras().also { it.put(1, "flow self update") })
    }

    override fun reportOnSelfUpdateFailed(
        reason: String,
        extraData: SparseArray<String>?
    ) {
        val analyticsExtrasData = buildBaseExtras().also {
            it.put(1, "flow self update")
            if (extraData != null) {
                // Caller entries are copied after the base keys, and SparseArray.put replaces
                // existing keys, so a caller value at key 1 or 49 overrides the default. For
                // example, extraData {1: 'x'} sends 'x' under key 1.
                extraData.entriesIterator().forEach { (key, value) ->
                    it.put(key, value)
                }
            }
        }
        analyticsReportManager.reportEventError(
            "self update failure",
            reason,
            analyticsExtrasData
        )
    }

    private fun reportNoDownloadUrl() {
        // Unlike the public reports, these private eligibility reports start from an empty array,
        // so no network state is attached.
        analyticsReportManager.reportEventError(
            "self update failure",
            "no download url",
            SparseArray<String>().also { it.put(1, "flow self update") })
    }

    private fun reportMissingConfigInfo(missingConfigInfo: String) {
        analyticsReportManager.reportEventError(
            "self update failure",
            "no $missingConfigInfo for the self update apk",
            SparseArray<String>().also { it.put(1, "flow self update") })
    }


    private fun reportSilentPermissionNotGranted() {
        analyticsReportManager.reportEventError(
            "self update failure",
            "DOWNLOAD_WITHOUT_NOTIFICATION not granted - can't handle self update",
            SparseArray<String>().also { it.put(1, "flow self update") })

    }

    private fun reportMaxRetriesReached(data: AppVersionData) {
        // The flag is stored as a string in extras. Only a case-insensitive 'true' reads as true,
        // and a missing entry counts as not yet reported.
        val isSelfUpdateMaxRetryAttemptByVersionReachedAlreadyReported =
            data.extras[AppVersionDataExtras.VersionUpdateAlreadyReported.key]?.toBoolean() ?: false
        ALog.INSTANCE.d("isSelfUpdateMaxRetryAttemptByVersionReachedAlreadyReported: $isSelfUpdateMaxRetryAttemptByVersionReachedAlreadyReported")

        if (!isSelfUpdateMaxRetryAttemptByVersionReachedAlreadyReported) {
            val reportExtrasMap = SparseArray<String>()
            // Keys 10, 3 and 11 carry the retry attempt count, the version code and the version
            // URL.
            reportExtrasMap.put(10, "${data.installRetryAttempts}")
            reportExtrasMap.put(3, "${data.versionCode}")
            reportExtrasMap.put(11, data.versionUrl)
            analyticsReportManager.reportEventSelfUpdate(
                "max retry attempts reached",
                null,
                reportExtrasMap
            )

            // Setting the flag and saving the data through the repository stops later calls given
            // the saved data from reporting again. For example, a first call with no flag reports
            // and stores 'true', and the next call reads it and skips.
            data.extras[AppVersionDataExtras.VersionUpdateAlreadyReported.key] = true.toString()
            repository.updateAppVersionData(data)
            ALog.INSTANCE.i("Self Update: App Version Data: $data")
        }
    }
    /**
     * Fill initial sparse array of extra information that will be used for analytics report,
     * it should have the standard data that is used for all the report calls.
     */
    private fun buildBaseExtras(): SparseArray<String> {
        var currentNetworkState: String
        return SparseArray<String>().also { result ->
            currentNetworkState = connectivityInfoProvider.getDetailedNetworkState(context)
            if (currentNetworkState.isNotEmpty())
                result.put(49, currentNetworkState)
            result.put(1, "flow self update")
        }
    }
}
