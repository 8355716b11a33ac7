/*
 * Decides self-update eligibility by running ordered checks against the remote version data and
 * device state. It returns the first Ineligible reason hit, or Eligible when all checks pass. The
 * order is: newer version, criticality or caller consent, URL validity, signature presence,
 * silent-download permission from the injected resolver, download manager state, then retry
 * budget.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider

import android.content.Context
import android.webkit.URLUtil

import com.ironsource.aura.infra.utils.PackageManagerUtils
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission.SilentDownloadPermissionState
import com.ironsource.aura.sdk.feature.selfupdate.model.silent_permission.SilentDownloadPermissionStateResolver
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils

internal class DefaultAppSelfUpdateEligibilityProvider(
    private val context: Context,
    private val silentDownloadPermissionStateResolver: SilentDownloadPermissionStateResolver
) : AppSelfUpdateEligibilityProvider {

    override fun getEligibilityStatus(
        appVersionData: AppVersionData,
        eligibleOnNonCriticalUpdate: Boolean
    ): AppSelfUpdateEligibilityProvider.EligibilityStatus =
        determineEligibility(appVersionData, eligibleOnNonCriticalUpdate)

    private fun determineEligibility(
        data: AppVersionData,
        eligibleOnNonCriticalUpdate: Boolean
    ): AppSelfUpdateEligibilityProvider.EligibilityStatus {
        // Reads the installed version code fresh on every call and logs it beside the remote code
        // before comparing them.
        val currentVersionCode: Int =
            PackageManagerUtils.getApplicationVersionCode(context)
                .also { ALog.INSTANCE.i("Self Update: currentVersionCode: $it , remoteVersionCode:${data.versionCode}") }

        // Equal codes count as up to date, so remote 42 against installed 42 returns
        // ApkIsUpToDate; only a strictly higher remote code continues.
        if (currentVersionCode >= data.versionCode) {
            ALog.INSTANCE.i("Self Update: Our APK is up to date")
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.ApkIsUpToDate
        } else {
            ALog.INSTANCE.i("Self Update: there is a newer version APK")
        }
        // A null versionCritical is treated like false, so the update proceeds only when it is
        // marked critical or the caller passed eligibleOnNonCriticalUpdate as true.
        if (data.versionCritical != true && !eligibleOnNonCriticalUpdate) {
            ALog.INSTANCE.i("Self Update: update is not allowed, will update at a later time")
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.UpdateNotAllowed
        } else {
            ALog.INSTANCE.i("Self Update: update is allowed, should self update")
        }
        if (!URLUtil.isValidUrl(data.versionUrl)) {
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.DownloadUrlNotValid
        } else {
            ALog.INSTANCE.i("Self Update: downloadUrl:${data.versionUrl}")
        }
        // Null and empty signatures both fail here; the string passed tells the caller which item
        // was missing.
        if (data.versionSignature.isNullOrEmpty()) {
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.SignatureNotFound("signature")
        }
        // Only an explicit NotGranted blocks the update; any other resolved state lets the chain
        // continue.
        if (silentDownloadPermissionStateResolver.resolve() == SilentDownloadPermissionState.NotGranted) {
            ALog.INSTANCE.e("DOWNLOAD_WITHOUT_NOTIFICATION not granted - can't handle self update")
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.SilentDownloadPermissionNotGranted
        }
        // Uses this provider's own context, the same public check callers can run on its own.
        if (!isDownloadManagerEnabled(context)) {
            ALog.INSTANCE.e("Download manager is disabled. Aborting self update flow")
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.DownloadManagerDisabled
        }

        // The first install is not a retry, so the budget is the allowed retries plus one, and a
        // null maximum allows one attempt. For example, a maximum of 2 gives 3: with 3 recorded
        // attempts the update is refused, and with 2 it proceeds.
        val maximumVersionAttempts = (data.maxInstallRetryAttempts ?: 0) + 1
        ALog.INSTANCE.i("Self Update: maximumVersionAttempts: $maximumVersionAttempts; previousVersionAttempts: ${data.installRetryAttempts}")

        if (data.installRetryAttempts >= maximumVersionAttempts) {
            ALog.INSTANCE.i("Self Update: Continue initialization even though self update failed")
            return AppSelfUpdateEligibilityProvider.EligibilityStatus.Ineligible.ExceededMaxRetries
        }

        ALog.INSTANCE.i("Self Update: Started update flow. do not proceed with readiness")

        return AppSelfUpdateEligibilityProvider.EligibilityStatus.Eligible
    }

    /**
     * Delegates to the shared utility and logs the result before returning it unchanged.
     */
    override fun isDownloadManagerEnabled(context: Context): Boolean =
        Utils.isDownloadManagerEnabled(context).also {
            ALog.INSTANCE.i("Self Update: isDownloadManagerEnabled = $it") }
}
