/*
 * Declares the analytics events of the self-update flow: download outcomes, eligibility results,
 * install success and general failures. Failure reasons are free text, and
 * reportOnSelfUpdateFailed also accepts optional integer-keyed extra strings.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.reporter

import android.util.SparseArray

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider

interface AppSelfUpdateReporter {
    fun reportAppSelfUpdateOnSuccess(label: String)
    fun reportDownloadFailed(reason: Int)
    fun reportDownloadFailedUnexpectedStatus(status: Int)
    fun reportDownloadManagerDisabled(action: String)
    fun reportDownloadSuccess()
    fun reportDownloadedFileLocationNotAvailable()
    fun reportEligibilityStatus(eligibility: AppSelfUpdateEligibilityProvider.EligibilityStatus, appVersionData: AppVersionData)
    fun reportEnqueueIdNotFound()
    fun reportOnSelfUpdateFailed(reason: String, extraData: SparseArray<String>?)
}
