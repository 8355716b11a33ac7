/*
 * Decides whether to start a self update by combining the latest stored version record with
 * version settings read from SettingsApi. When a stored record exists, it reads the URL, target
 * code, signature, size, criticality, metered-network, size-validation and retry settings. It
 * stops early if the installed version code already reaches the target. Otherwise it either
 * inserts a new record (new target code) or updates the stored one (same target code). The
 * resulting AppVersionData is checked by the eligibility provider and the result is reported. An
 * eligible update sets status UPDATING and enqueues the download job; any other result sets
 * VERSION_UP_TO_DATE.
 */
package com.ironsource.aura.sdk.feature.selfupdate

import android.content.Context
import com.ironsource.aura.infra.Utils
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus
import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider
import com.ironsource.aura.sdk.feature.selfupdate.model.eligibility_provider.AppSelfUpdateEligibilityProvider.EligibilityStatus
import com.ironsource.aura.sdk.feature.selfupdate.model.reporter.AppSelfUpdateReporter
import com.ironsource.aura.sdk.feature.selfupdate.repositories.AppVersionRepository
import com.ironsource.aura.sdk.feature.settings.SettingsApi
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting
import com.ironsource.aura.sdk.feature.settings.model.IntegerSetting
import com.ironsource.aura.sdk.feature.settings.model.LongSetting
import com.ironsource.aura.sdk.feature.settings.model.StringSetting
import com.ironsource.aura.sdk.log.ALog

/**
 * Keeps no state of its own; the version record lives in AppVersionRepository and the current
 * status in AppSelfUpdateApiImpl.
 */
internal class AppSelfUpdateConfigurationTrigger (
        private val context: Context,
        private val settingsApi: SettingsApi,
        private val appVersionRepository: AppVersionRepository,
        private val appSelfUpdateReporter: AppSelfUpdateReporter,
        private val appSelfUpdateEligibilityProvider: AppSelfUpdateEligibilityProvider,
        private val appSelfUpdateApi: AppSelfUpdateApiImpl
) {

    /**
     * isFromConfiguration feeds this eligibility check and is also handed to the download job as
     * eligibleOnNonCriticalUpdate, where eligibility is checked again with it.
     */
    fun triggerUpdateWithConfigurationIfAvailable(
            isFromConfiguration: Boolean = true
    ) {
        val remoteAppVersionData: AppVersionData? = appVersionRepository.getLatestAppVersionData()
        // When no record is stored, nothing happens at all, not even a status update.
        if (remoteAppVersionData != null) {
            // Get settings and validate that the update is eligible.
            val remoteVersionUpdateOverMeteredNetworkAllowed: Boolean =
                    settingsApi.get(
                            BooleanSetting("remoteVersionUpdateOverMeteredNetworkAllowed",
                                    true)
                    )

            val remoteVersionUrl: String =
                    settingsApi.get(
                            StringSetting("remoteVersionUrl",
                                    "")
                    )

            // With the default of -1, the check below treats any installed version code of -1 or
            // higher as up to date, so no update starts unless a code is configured.
            val remoteVersionCode: Int =
                    settingsApi.get(
                            IntegerSetting("remoteVersionCode",
                                    -1)
                    )

            val remoteVersionIsUpdateCritical: Boolean =
                    settingsApi.get(
                            BooleanSetting("remoteVersionUpdateIsCritical",
                                    true)
                    )

            val remoteVersionSignature: String =
                    settingsApi.get(
                            StringSetting("remoteVersionSignature",
                                    "")
                    )

            val remoteVersionSize: Long =
                    settingsApi.get(
                            LongSetting("remoteVersionSize",
                                    0L)
                    )

            val remoteVersionFileCopySizeValidationEnabled: Boolean =
                    settingsApi.get(
                            BooleanSetting(
                                "remoteVersionFileCopySizeValidationEnabled",
                                false
                            )
                    )

            // The default allowed size difference is 2000000 bytes; it travels in AppVersionData
            // together with the size-validation flag.
            val remoteVersionFileCopyMaxDifferenceDeltaInBytes: Long =
                    settingsApi.get(
                            LongSetting(
                                "remoteVersionFileCopyMaxDifferenceDeltaInBytes",
                                2000000L
                            )
                    )

            // Defaults to 3 retries and is stored in the record along with installRetryAttempts.
            val selfUpdateMaxRetries: Int =
                settingsApi.get(
                    IntegerSetting(
                        "selfUpdateMaxRetries",
                        3
                    )
                )

            // Declared as val and assigned exactly once in one of the two branches below, then
            // used for the eligibility check and the report.
            val appVersionData: AppVersionData

            // Check version code match
            if (Utils.getApplicationVersionCode(context) >= remoteVersionCode) {
                // Reached when the installed code is at least the configured one, e.g. installed
                // 42 with remoteVersionCode 42. The status is set before returning so that callers
                // see the outcome.
                ALog.INSTANCE.i("Self Update: Version is up to date, triggering self update is not needed.")
                appSelfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UP_TO_DATE)
                return
            }

            // The stored record targets a different code than the configuration. The stored
            // versionCode goes where the other branch passes previousVersionCode, the name is null
            // and the retry count starts at 0. Example: stored 40 and configured 42 produce a new
            // record for 42 that carries 40.
            if (remoteAppVersionData.versionCode != remoteVersionCode) {
                // This marks that we're in a new app auto-update process
                appVersionData = AppVersionData(remoteVersionCode,
                                                remoteAppVersionData.versionCode,
                                                null,
                                                remoteVersionSignature,
                                                remoteVersionUrl,
                                                remoteVersionSize,
                                                remoteVersionFileCopySizeValidationEnabled,
                                                remoteVersionFileCopyMaxDifferenceDeltaInBytes,
                                                selfUpdateMaxRetries,
                                                remoteVersionIsUpdateCritical,
                                                0,
                                                true,
                                                remoteVersionUpdateOverMeteredNetworkAllowed)
                // We need to insert it in the db
                appVersionRepository.addAppVersionData(appVersionData)
            } else {
                // Same target code: fresh settings overwrite the record, while
                // previousVersionCode, versionName and installRetryAttempts are carried over, so
                // retries keep counting across triggers.
                appVersionData = AppVersionData(remoteVersionCode,
                                                remoteAppVersionData.previousVersionCode,
                                                remoteAppVersionData.versionName,
                                                remoteVersionSignature,
                                                remoteVersionUrl,
                                                remoteVersionSize,
                                                remoteVersionFileCopySizeValidationEnabled,
                                                remoteVersionFileCopyMaxDifferenceDeltaInBytes,
                                                selfUpdateMaxRetries,
                                                remoteVersionIsUpdateCritical,
                                                remoteAppVersionData.installRetryAttempts,
                                                true,
                                                remoteVersionUpdateOverMeteredNetworkAllowed)
                // This marks that we're in a current app auto-update process, just update that entry
                appVersionRepository.updateAppVersionData(appVersionData)
            }
            ALog.INSTANCE.i("Self Update: App Version Data: $appVersionData")

            // Checked against the record just saved, so the settings read above decide the result.
            val eligibilityResult: EligibilityStatus =
                appSelfUpdateEligibilityProvider.getEligibilityStatus(appVersionData, isFromConfiguration)

            // Reported for every result, eligible or not.
            appSelfUpdateReporter.reportEligibilityStatus(eligibilityResult, appVersionData)

            if (eligibilityResult == EligibilityStatus.Eligible) {
                // The status is set before enqueueing. The job runs later and checks eligibility
                // again before it asks for a download.
                appSelfUpdateApi.updateStatus(SelfUpdateStatus.UPDATING)
                AppSelfUpdateDownloadEventsJobIntentService.startWithDownloadAction(context, appVersionData, isFromConfiguration)
            } else {
                ALog.INSTANCE.i("Self Update: Not eligible for self update at the moment.")
                // A non-eligible result shares this status with an install that is already up to
                // date.
                appSelfUpdateApi.updateStatus(SelfUpdateStatus.VERSION_UP_TO_DATE)
            }
        }
    }
}
