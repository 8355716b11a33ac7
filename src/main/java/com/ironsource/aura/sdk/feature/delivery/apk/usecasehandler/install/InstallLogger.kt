/*
 * Writes the current APK delivery queue to the debug log. A header line says EMPTY when the queue
 * has no items, followed by one line per item with its package name, human-readable size and a
 * monetized marker.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install

import android.content.Context
import android.text.format.Formatter

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.Logger
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.log.ALog

class InstallLogger(override val context: Context) : Logger {

    override fun printQueue() {
        val queue = QueryHelper.getApkDeliveryQueue()
        ALog.INSTANCE.d("--------- APK Install Delivery Queue ${if (queue.isEmpty()) "EMPTY" else ""}" + "--------")
        for (deliveryDBItem in queue) {
            ALog.INSTANCE.d("${deliveryDBItem.packageName} (${Formatter.formatFileSize(context, deliveryDBItem.size)}) " + (if (deliveryDBItem.isMonetized) " monetized" else ""))
        }
    }
}
