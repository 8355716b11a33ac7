/*
 * Stores one aggregated, non-cancelable notification descriptor per batch in its own Datastore,
 * under the descriptor prefix plus the batch id, so a get with the same id reads back what save
 * stored.
 */
package com.ironsource.aura.sdk.feature.delivery

import android.content.Context
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationDescriptor
import com.ironsource.aura.sdk.utils.Datastore

private const val KEY = "NOTIFICATIONS_DESCRIPTOR"

/**
 * Store all the descriptors for aggregated notifications in the system
 */
class AggregatedNotificationsDescriptorRepository(context: Context) {

    private val datastore: Datastore = Datastore(context, "NOTIFICATIONS_DESCRIPTOR_REPO")
    fun getDescriptor(batchId: Int):
            DeliveryNotificationDescriptor.AggregatedNoCancel? {
        // This literal equals KEY, so reads and writes use the same key; batch 7 uses
        // NOTIFICATIONS_DESCRIPTOR7.
        return datastore.getObject("NOTIFICATIONS_DESCRIPTOR" + batchId,
                DeliveryNotificationDescriptor.AggregatedNoCancel::class.java)
    }

    fun saveDescriptor(batchId: Int,
            deliveryNotificationDescriptor: DeliveryNotificationDescriptor.AggregatedNoCancel) {
        datastore.putObject(KEY + batchId, deliveryNotificationDescriptor)
    }
}
