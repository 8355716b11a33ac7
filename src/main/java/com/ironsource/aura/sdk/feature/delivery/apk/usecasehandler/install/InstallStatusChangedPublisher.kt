/*
 * Builds a DeliveredApkData snapshot from the stored delivery item and forwards it, together with
 * the previous status, to the SDK's delivery API. Only an AbstractDelivery implementation receives
 * the notification; for any other implementation the change is logged as an error and dropped.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install

import com.ironsource.aura.sdk.feature.delivery.AbstractDelivery
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.StatusChangedPublisher
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData
import com.ironsource.aura.sdk.log.ALog

class InstallStatusChangedPublisher(private val apkDeliveryDBItem: ApkDeliveryDBItem) : StatusChangedPublisher {

    override fun notifyDeliveryStatusChanged(previousStatus: ApkDeliveryStatus) {
        // The snapshot reads the item's status at call time, so it holds whatever status the item
        // has now, while the old value travels separately as previousStatus.
        val deliveredApkData = DeliveredApkData(
                apkDeliveryDBItem.packageName,
                apkDeliveryDBItem.catalog,
                apkDeliveryDBItem.title,
                apkDeliveryDBItem.size,
                apkDeliveryDBItem.isPreselected,
                apkDeliveryDBItem.versionCode,
                apkDeliveryDBItem.isMonetized,
                apkDeliveryDBItem.isSilent,
                apkDeliveryDBItem.reportProperties,
                apkDeliveryDBItem.status)

        val deliveryApi = apkDeliveryDBItem.sdkContext.delivery
        // notifyDeliveryStatusChanged is reachable only on AbstractDelivery, so the smart cast
        // from this check is what allows the call.
        if (deliveryApi is AbstractDelivery) {
            deliveryApi.notifyDeliveryStatusChanged(previousStatus, deliveredApkData)
        } else ALog.INSTANCE.e("Notifying delivery status is not supported for this DeliveryApi implementation: " + deliveryApi::class.java)
    }
}
