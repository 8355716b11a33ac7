/*
 * Debug helper that logs the pending APK update queue: a header line, then one line per item with
 * its package name and human-readable size.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update

import android.content.Context
import android.text.format.Formatter

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.Logger
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import com.ironsource.aura.sdk.log.ALog

class UpdateLogger(override val context: Context) : Logger {

    override fun printQueue() {
        val updateQueue = QueryHelper.getUpdateApkDeliveryQueue()

        // The header ends with EMPTY only when the queue has no items.
        ALog.INSTANCE.d("--------- APK Update Delivery Queue ${if (updateQueue.isEmpty()) "EMPTY" else ""}--------")
        updateQueue.forEach {
            ALog.INSTANCE.d("${it.packageName} (${Formatter.formatFileSize(context, it.size)})")
        }
    }
}
