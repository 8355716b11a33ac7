/*
 * Turns a status change of an update delivery into a DeliveredApkData event and passes it,
 * together with the previous status, to the SDK's delivery implementation.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update

import com.ironsource.aura.sdk.feature.delivery.AbstractDelivery
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.StatusChangedPublisher
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.UpdatesDeliveryPreferencesProvider
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData
import com.ironsource.aura.sdk.log.ALog

import java.util.HashMap

class UpdateStatusChangedPublisher(
    private val updateDeliveryDBItem: UpdateDeliveryDBItem,
    private val updatesDeliveryPreferencesProvider: UpdatesDeliveryPreferencesProvider
) : StatusChangedPublisher {

    override fun notifyDeliveryStatusChanged(previousStatus: ApkDeliveryStatus) {
        val sdkContext = updateDeliveryDBItem.sdkContext
        // Only the package name, version code, current status and one flag come from real state.
        // The flag is the negation of notificationsEnabled, so enabled notifications give false.
        // The remaining arguments are fixed: two empty strings, -1L, two false values and an empty
        // map.
        val data = DeliveredApkData(
            updateDeliveryDBItem.packageName,
            "",
            "",
            -1L,
            false,
            updateDeliveryDBItem.versionCode,
            false,
            !updatesDeliveryPreferencesProvider.updatesDeliveryPreferences.notificationsEnabled,
            HashMap(),
            updateDeliveryDBItem.status
        )
        val delivery = sdkContext.delivery
        // Only an AbstractDelivery can receive the event; any other DeliveryApi implementation
        // just gets an error log and no notification.
        if (delivery is AbstractDelivery) {
            delivery.notifyUpdateDeliveryStatusChanged(previousStatus, data)
        } else {
            ALog.INSTANCE.e("Notifying delivery status is not supported for this DeliveryApi implementation: ${delivery::class.java}")
        }
    }
}
