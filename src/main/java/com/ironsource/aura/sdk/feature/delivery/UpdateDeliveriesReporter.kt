/*
 * Sends one analytics apps-update event when update deliveries enter the download queue, carrying
 * the item count and the package names.
 */
package com.ironsource.aura.sdk.feature.delivery

import android.util.SparseArray
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem

class UpdateDeliveriesReporter(private val analyticsReportManager: AnalyticsReportManager) {

    fun reportUpdateEnteredDownloadQueue(deliveryItems: List<DeliveryItem>) {
        val reportProperties: SparseArray<String> = SparseArray<String>()
        reportProperties.put(
                10, deliveryItems.size.toString())
        // Package names are joined with |, so items a and b give "a|b"; an empty list gives an
        // empty string.
        reportProperties.put(47,
                        deliveryItems.joinToString(separator = "|") {it.packageName})
        analyticsReportManager.reportEventAppsUpdate("aura apps updates entered download queue",
                "apk", reportProperties)
    }
}
