/*
 * Posts the plain install-success notification for a delivered package. It takes the installer
 * notification builder from the item's delivery and adds the app's icon, a check-mark small icon,
 * auto-cancel, and a title and body from the configuration. It attaches the given click intent
 * when there is one and posts the notification under packageName.hashCode(). An install reporter
 * is then told that a no-buttons, launch-action notification was shown.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.friedpickle.newsroom.R
import com.ironsource.aura.sdk.feature.delivery.AuraDelivery
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfiguration
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryReporter
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter
import com.ironsource.aura.sdk.log.ALog
import com.ironsource.aura.sdk.utils.Utils

internal class InstallSuccessNotificationNoButtonsDisplayer {

    fun display(
        context: Context,
        auraDeliveryDBItem: AuraDeliveryDBItem,
        deliveryConfiguration: DeliveryConfiguration,
        launchBridgeIntent: PendingIntent?,
        reporter: DeliveryReporter
    ) {
        val packageName = auraDeliveryDBItem.packageName
        ALog.INSTANCE.d("Showing installed notification for $packageName")
        // The item's delivery must be an AuraDelivery; any other type makes this cast throw before
        // anything is shown.
        val notificationBuilder = (auraDeliveryDBItem.sdkContext.delivery as AuraDelivery).createInstallerNotification()
            .setLargeIcon(Utils.getAppIcon(context, packageName))
            .setSmallIcon(R.drawable.notification_small_icon_check_mark)
            .setAutoCancel(true)
            .setContentTitle(deliveryConfiguration.installSuccessNotificationTitle)
            .setContentText(deliveryConfiguration.installSuccessNotificationBody)
        // Without a launch intent the notification still posts, but tapping its body has no
        // target.
        launchBridgeIntent?.let {
            // set intent to launch When Clicked anywhere on the notification
            notificationBuilder.setContentIntent(it)
        } ?: ALog.INSTANCE.w("No launch intent for $packageName, displaying notification without body intent")
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This matches the id the middle-man intents carry, so a later tap can cancel this
        // notification; packages whose names share a hash code replace each other's notification.
        val notificationId = packageName.hashCode()
        notificationManager.notify(notificationId, notificationBuilder.build())

        // Any other reporter type gets no report; the type and action are fixed because this
        // displayer never adds buttons.
        if (reporter is InstallDeliveryReporter) {
            reporter.onInstallSuccessNotificationShown(
                InstallSuccessNotificationType.NoButtonsLaunchApp,
                InstallSuccessNotificationAction.Launch
            )
        }
    }
}
