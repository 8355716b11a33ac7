/*
 * Turns the stages of one package's APK delivery into analytics events: queueing, download,
 * copying, install, install-success notification interactions and shortcut drops. Most methods
 * call reportEventConversion with "apk" as the install type and the shared reportProperties map.
 * Several failure and cancel paths go through reportEvent, which puts the package name and reason
 * into a new dimension array. The notification callbacks tag the notification type through
 * addNotificationType. updateClickResolvingState changes the held map, so events sent after it
 * carry the added entry.
 */
package com.ironsource.aura.sdk.feature.delivery.model

import android.util.SparseArray
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.TrackingUrlHelper
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationAction
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationType
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.HardwareUtil
import com.ironsource.aura.sdk.utils.extensions.putAll

/**
 * reportProperties is kept by reference, so changes made here are seen by whoever else holds the
 * same map.
 */
class InstallDeliveryReporter(override val sdkContext: SdkContext,
                              override val packageName: String,
                              private val reportProperties: MutableMap<String, String>) : DeliveryReporter {

    override fun onDownloadTriggered() {
        reportManager.reportEventConversion("download - triggered", packageName, "apk", reportProperties)
    }

    /**
     * This method builds its own array instead of using reportEvent, so key 2 is not set. A null
     * code or reason becomes an empty string, and key 21 holds the available storage measured when
     * the failure is reported.
     */
    override fun onDownloadFailed(code: String?, reason: String?) {
        val customDimensions = SparseArray<String>().apply {
            put(15, reason ?: "")
            put(10, code ?: "")
            put(21, HardwareUtil.getAvailableStorage().toString())
        }

        reportManager.reportEventConversion("download - fail", packageName, "apk", customDimensions, reportProperties)
    }

    /**
     * Through reportEvent the array ends up with keys 2, 15 and 21.
     */
    override fun onInstallFailed(reason: String?) = reportEvent("install - fail", reason, SparseArray<String>().apply {
        put(21, HardwareUtil.getAvailableStorage().toString())
    })

    /**
     * The inherited error event goes out first, then the conversion event for this package.
     */
    override fun onInvalidOfferData(deliveryUrl: String?) {
        super.onInvalidOfferData(deliveryUrl)
        reportManager.reportEventConversion("dropped invalid offer", packageName, "apk", reportProperties)
    }

    fun onApkOfferRedelivered() = reportManager.reportEventConversion("offer redelivered", packageName, "apk", reportProperties)

    fun onApkOfferUpdate() = reportManager.reportEventConversion("offer update", packageName, "apk", reportProperties)

    /**
     * isSuspended changes only the log text; the analytics event is the same either way.
     */
    fun onDownloadEnteredQueue(isSuspended: Boolean) {
        ALog.INSTANCE.d("Adding APK delivery for $packageName${if (isSuspended) " [SUSPENDED]" else ""} to queue...")
        reportManager.reportEventConversion("entered download queue", packageName, "apk", reportProperties)
    }

    fun onCopyToInternalFileDir(success: Boolean) {
        if (success) {
            reportManager.reportEventConversion("copy to internal files dir - success", packageName, "apk", reportProperties)
        } else {
            reportManager.reportEventConversion("copy to internal files dir - fail", packageName, "apk", reportProperties)
        }
    }

    fun onDownloadCanceled(reason: String?) = reportEvent("download - canceled", reason)

    fun onDownloadCancelAndReEnqueue() = reportEvent("download - canceled and re-enqueued", "Replacing Wifi delivery with mobile data delivery")

    /**
     * An empty SparseArray is passed here, unlike the other events without dimensions, which use
     * the overload that takes no array.
     */
    fun onInstallStart() = reportManager.reportEventConversion("install - start", packageName, "apk", SparseArray<String>(), reportProperties)

    /**
     * Key 30 is set only when the install is eligible; otherwise the array stays empty. The
     * tracking report is sent after the analytics event.
     */
    fun onInstallSuccess(cookie: String?, eligibleForMba: Boolean) {
        val customDimensions = SparseArray<String>().apply {
            if (eligibleForMba) {
                put(30, "eligible for mba")
            }
        }

        reportManager.reportEventConversion("install - success", packageName, "apk", customDimensions, reportProperties)
        TrackingUrlHelper.reportInstallSuccess(sdkContext, cookie, packageName, reportProperties)
    }

    fun onInstallSuccessNotificationShown(installSuccessNotificationType: InstallSuccessNotificationType, action: InstallSuccessNotificationAction?) {
        reportManager.reportEventConversion("install success notification shown", packageName, "apk",
                SparseArray<String>().apply {
                    // A null action gives action?.id null, and toString turns that into the text
                    // "null".
                    put(29, action?.id.toString())
                    addNotificationType(this, installSuccessNotificationType)
                }, reportProperties)
    }

    fun onInstallSuccessNotificationChannelDisabled(installSuccessNotificationType: InstallSuccessNotificationType) {
        // This event goes through reportMbaEvent, which takes no install type.
        reportManager.reportMbaEvent("mba notification - disabled by user", packageName,
                SparseArray<String>().apply { addNotificationType(this, installSuccessNotificationType) }, reportProperties)
    }

    fun onInstallSuccessNotificationAppOpenActionDismissed(installSuccessNotificationType: InstallSuccessNotificationType) {
        reportManager.reportEventConversion("mba notification dismissed", packageName, "apk",
                SparseArray<String>().apply { addNotificationType(this, installSuccessNotificationType) }, reportProperties)
    }

    fun onInstallSuccessNotificationAppOpenActionClicked(installSuccessNotificationType: InstallSuccessNotificationType) {
        reportManager.reportEventConversion("mba notification - app open clicked", packageName, "apk",
                SparseArray<String>().apply { addNotificationType(this, installSuccessNotificationType) }, reportProperties)
    }

    fun onInstallSuccessNotificationCustomActionClicked(installSuccessNotificationType: InstallSuccessNotificationType) {
        reportManager.reportEventConversion("mba notification - app info clicked", packageName, "apk",
                SparseArray<String>().apply { addNotificationType(this, installSuccessNotificationType) }, reportProperties)
    }

    fun onInstallSuccessNotificationClicked(installSuccessNotificationType: InstallSuccessNotificationType,
                                            installSuccessNotificationAction: InstallSuccessNotificationAction) {
        reportManager.reportEventConversion("install success notification clicked", packageName, "apk",
                SparseArray<String>()
                        .apply {
                            put(29, installSuccessNotificationAction.id.toString())
                            addNotificationType(this, installSuccessNotificationType)
                        }, reportProperties)
    }

    fun onInstallSuccessNotificationFailed(installSuccessNotificationType: InstallSuccessNotificationType, reason: String) {
        reportManager.reportEventConversion("mba notification - error", packageName, "apk",
                SparseArray<String>()
                        .apply {
                            put(15, reason)
                            addNotificationType(this, installSuccessNotificationType)
                        }, reportProperties)
    }

    /**
     * Key 10 holds text rather than a bare count: 2 retries gives "retry number: 2".
     */
    fun onDownloadSuccess(retryAttempts: Int) = reportManager.reportEventConversion("download - success", packageName, "apk",
            SparseArray<String>().apply { put(10, "retry number: $retryAttempts") }, reportProperties)

    /**
     * The packageName parameter shadows the property, so the event goes under the caller's package
     * and not this instance's.
     */
    fun onDownloadAborted(packageName: String, additionalCustomDimension: SparseArray<String>) =
            reportManager.reportEventConversion("download - aborted", packageName, "apk", additionalCustomDimension, reportProperties)

    fun onShortcutAttempt() = reportManager.reportEventConversion("home screen shortcut drop attempt", packageName, "apk", reportProperties)

    fun updateClickResolvingState() {
        // put replaces any earlier value for this key, and every later event sent from the shared
        // map includes it.
        reportProperties.put("HIT_CLICK_RESOLVING_STATE", "Click url resolved without install")
    }

    // Keys are analytics custom dimension indices.
    private fun reportEvent(eventName: String, errorReason: String?, customDimensions: SparseArray<String>? = null) {
        // Key 2 gets the package and key 15 the reason, or an empty string when the reason is
        // null. The caller's dimensions are merged after that.
        val customDimensionsToReport = SparseArray<String>()
                .apply {
                    put(2, packageName)
                    put(15, errorReason ?: "")
                    customDimensions?.let { putAll(customDimensions) }
                }

        reportManager.reportEventConversion(eventName, packageName, "apk", customDimensionsToReport, reportProperties)
    }

    /**
     * The given array is changed in place and returned; the callers here ignore the return value.
     */
    private fun addNotificationType(customDimensions: SparseArray<String>, type: InstallSuccessNotificationType): SparseArray<String> =
            customDimensions.apply {
                // This when is used as an expression with no else branch, so a new notification
                // type will not compile until it is mapped here.
                val typeString = when (type) {
                    InstallSuccessNotificationType.NoButtonsLaunchApp -> "single app"
                    InstallSuccessNotificationType.WithButtons -> "mba single app"
                }

                put(30, typeString)
            }
}
