/*
 * The delivery repository for the APK update use case. It builds UpdateDeliveryDBItem records from
 * a DeliveryItem, finds existing records by package name, and exposes the update delivery that is
 * currently in progress.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update

import com.ironsource.aura.sdk.api.SdkContext
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem

class UpdateDeliveriesRepository : DeliveriesRepository {

    override fun createDBDeliveryItem(
        sdkContext: SdkContext,
        dataProvider: DeliveriesRepository.DataProvider,
    ): AuraDeliveryDBItem {
        // Callers must pass an UpdateDataProvider; any other DataProvider fails this cast.
        val updateDataProvider = dataProvider as UpdateDataProvider
        return UpdateDeliveryDBItem(sdkContext, updateDataProvider.deliveryItem)
    }

    override fun findDBDeliveryItem(packageName: String): AuraDeliveryDBItem? {
        val apkItem = QueryHelper.getItemByPackageName(ApkDeliveryDBItem::class.java, packageName)
        // An APK delivery record for the package takes precedence over an update record; the
        // update table is queried only when no APK record is found.
        return apkItem ?: QueryHelper.getItemByPackageName(UpdateDeliveryDBItem::class.java, packageName)
    }

    override val inProgressItem: AuraDeliveryDBItem? get() {
        return QueryHelper.getApkUpdateDeliveryInProgress()
    }

    data class UpdateDataProvider(val deliveryItem: DeliveryItem) : DeliveriesRepository.DataProvider
}
