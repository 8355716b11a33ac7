/*
 * When an update delivery notification is clicked, looks up the stored update record for the
 * package and reports the click through an UpdateDeliveryReporter built with that record's SDK
 * context.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update

import android.content.Context
import android.content.Intent

import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationClickedReporter
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.UpdateDeliveryReporter

class UpdateDeliveryNotificationClickedReporter(private val packageName: String) :
    DeliveryNotificationClickedReporter {

    override fun onNotificationClicked(context: Context, intent: Intent) {
        val dbItem = QueryHelper.getItemByPackageName(UpdateDeliveryDBItem::class.java, packageName)
        // If no update record exists, the click is ignored. The qualified label picks this class's
        // packageName rather than the record's.
        dbItem?.run {
            UpdateDeliveryReporter(sdkContext, this@UpdateDeliveryNotificationClickedReporter.packageName).onNotificationClicked()
        }
    }
}
