/*
 * Defines the contract for deciding whether the app may update itself to a given remote version.
 * The answer is a single status from a closed sealed hierarchy: Eligible, or one named Ineligible
 * reason. Callers can therefore match on it exhaustively.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider

import android.content.Context
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData

interface AppSelfUpdateEligibilityProvider {
    fun getEligibilityStatus(
        appVersionData: AppVersionData,
        eligibleOnNonCriticalUpdate: Boolean
    ): EligibilityStatus

    fun isDownloadManagerEnabled(context: Context): Boolean

    sealed class EligibilityStatus {
        object Eligible : EligibilityStatus()
        sealed class Ineligible : EligibilityStatus() {
            object ApkIsUpToDate : Ineligible()
            object UpdateNotAllowed : Ineligible()
            object DownloadUrlNotValid : Ineligible()
            /**
             * The only reason that carries data: a text naming which configuration item was
             * absent.
             */
            data class SignatureNotFound(val missingConfigInfo: String) : Ineligible()
            object SilentDownloadPermissionNotGranted : Ineligible()
            object DownloadManagerDisabled : Ineligible()
            object ExceededMaxRetries : Ineligible()
        }
    }
}
