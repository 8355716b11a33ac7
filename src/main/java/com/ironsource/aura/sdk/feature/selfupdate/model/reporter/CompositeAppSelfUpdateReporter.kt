/*
 * Fans each self-update report out to every reporter in the list, in list order and with identical
 * arguments, so several analytics sinks receive the same events. An empty list makes each call a
 * no-op.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.reporter

import android.util.SparseArray

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider

/**
 * Calls the same function on all the reporter objects in the list.
 *
 * @param reporters list of used reporters
 */
class CompositeAppSelfUpdateReporter (val reporters: MutableList<AppSelfUpdateReporter>) :
    AppSelfUpdateReporter {
    /**
     * Because reporters is a public MutableList, the set of targets can change between calls.
     */
    override fun reportAppSelfUpdateOnSuccess(label: String) {
        // forEach calls the reporters one at a time, so an exception from one reporter propagates
        // and skips every reporter after it.
        reporters.forEach { it.reportAppSelfUpdateOnSuccess(label) }
    }

    override fun reportDownloadFailed(reason: Int) {
        reporters.forEach { it.reportDownloadFailed(reason) }
    }

    override fun reportDownloadFailedUnexpectedStatus(status: Int) {
        reporters.forEach { it.reportDownloadFailedUnexpectedStatus(status) }
    }

    override fun reportDownloadManagerDisabled(action: String) {
        reporters.forEach { it.reportDownloadManagerDisabled(action) }
    }

    override fun reportDownloadSuccess() {
        reporters.forEach { it.reportDownloadSuccess() }
    }

    override fun reportDownloadedFileLocationNotAvailable() {
        reporters.forEach { it.reportDownloadedFileLocationNotAvailable() }
    }

    override fun reportEligibilityStatus(
        eligibility: AppSelfUpdateEligibilityProvider.EligibilityStatus,
        appVersionData: AppVersionData
    ) {
        reporters.forEach { it.reportEligibilityStatus(eligibility,appVersionData) }
    }

    override fun reportEnqueueIdNotFound() {
        reporters.forEach { it.reportEnqueueIdNotFound() }
    }

    override fun reportOnSelfUpdateFailed(
        reason: String,
        extraData: SparseArray<String>?
    ) {
        // The same extraData instance, possibly null, is handed to each reporter rather than a
        // separate copy.
        reporters.forEach { it.reportOnSelfUpdateFailed(reason, extraData) }
    }
}
