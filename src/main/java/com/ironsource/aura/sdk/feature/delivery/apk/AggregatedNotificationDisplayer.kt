/*
 * Starts and stops the aggregated delivery foreground service from outside it. Showing it sends a
 * start intent, and dismissing it stops the service, which runs its onDestroy cleanup.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Manages the display of aggregated delivery notification
 */
class AggregatedNotificationDisplayer {

    fun dismiss(context: Context) {
        val stopIntent = Intent(context, AggregatedDeliveryNotificationForegroundService::class.java)
        context.stopService(stopIntent)
    }

    fun show(context: Context) {
        val startIntent = Intent(context, AggregatedDeliveryNotificationForegroundService::class.java)
        // On API 26 and above the service must be started as a foreground service. It then has to
        // call startForeground within the platform's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent)
        } else {
            context.startService(startIntent)
        }
    }
}
