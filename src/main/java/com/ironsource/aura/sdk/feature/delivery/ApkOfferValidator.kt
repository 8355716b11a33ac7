/*
 * Checks that an APK offer can be delivered before work starts: the delivery URL must be valid and
 * the device's DownloadManager must be enabled. Each failed check reports through the delivery
 * reporter and throws DeliveryException. The listener is called only when both checks pass.
 */
package com.ironsource.aura.sdk.feature.delivery

import android.util.SparseArray
import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryReporter
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils

class ApkOfferValidator(mSdkContext: SdkContext, mPackageName: String,
        mDeliveryUrl: String?, mDeliveryReporter: DeliveryReporter) {

    private val sdkContext = mSdkContext
    private val deliveryReporter = mDeliveryReporter
    private val deliveryUrl = mDeliveryUrl
    private val packageName = mPackageName

    interface OnOfferValidatedListener {
        fun onOfferValidated()
    }

    /**
     * Validate offer
     *
     * @throws DeliveryException thrown if there's any validation error.
     */
    @Throws(DeliveryException::class)
    fun validate(onOfferValidatedListener: OnOfferValidatedListener) {
        // The URL check runs first, so an invalid URL is reported even when DownloadManager is
        // also disabled.
        if (!Utils.isValidUrl(deliveryUrl)) {
            deliveryReporter.onInvalidOfferData(deliveryUrl)
            throw DeliveryException("Invalid APK delivery URL: $deliveryUrl")
        }
        if (!Utils.isDownloadManagerEnabled(sdkContext.context)) {
            // report install aborted as a result of DM off
            ALog.INSTANCE.e("DownloadManager is disabled - aborting")
            val errors: SparseArray<String> = SparseArray<String>()
            errors.put(15, "downloadManager component disabled")
            // Only install reporters get the abort event with the error map; other reporters get
            // no event here, though the exception is still thrown.
            if (deliveryReporter is InstallDeliveryReporter) {
                deliveryReporter.onDownloadAborted(packageName, errors)
            }
            throw DeliveryException("Cannot deliver APK - Download Manager is disabled on the " +
                            "device")
        }
        onOfferValidatedListener.onOfferValidated()
    }
}
