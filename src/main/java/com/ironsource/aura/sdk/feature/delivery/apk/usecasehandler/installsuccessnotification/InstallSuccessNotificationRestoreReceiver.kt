/*
 * Rebuilds install-success notifications with buttons, reposting one for each installed APK
 * delivery whose stored type is WithButtons and whose saved descriptor has surviveReboot set. Each
 * kept item goes through the descriptor repository, the configuration and reporter factories and
 * the content intent resolver, then into one shared displayer. Items are filtered before any
 * notification is built.
 */
package com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfigurationFactory
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.NotificationPendingIntentFactory
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.ReporterFactory
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper

internal class InstallSuccessNotificationRestoreReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val installSuccessNotificationsDescriptorRepository = InstallSuccessWithButtonsNotificationsDescriptorRepository(context!!)
        val notificationDisplayer = InstallSuccessNotificationWithButtonsDisplayer()

        val deliveryUseCase = DeliveryUseCase.INSTALL
        val notificationPendingIntentFactory = NotificationPendingIntentFactory(deliveryUseCase)

        val items = QueryHelper.getInstalledApkDeliveries()
        val contentIntentResolver = InstallSuccessNotificationContentIntentResolver(context)
        // A null query result means there is nothing to restore, so the receiver returns before
        // posting any notification.
        if (items == null) return

        items.filter { item ->
            val descriptor = installSuccessNotificationsDescriptorRepository.getDescriptor(item.packageName)
            val requiredNotificationType = InstallSuccessNotificationType.WithButtons
            // An item with no saved descriptor fails this check, because a null descriptor makes
            // the comparison with true false.
            item.installedNotificationType == requiredNotificationType.id && descriptor?.surviveReboot == true
        } .forEach { item ->
            val deliveryConfiguration = DeliveryConfigurationFactory(context, deliveryUseCase).getDeliveryConfiguration(item)
            val reporter = ReporterFactory(deliveryUseCase).getReporter(item)
            // The descriptor is read again for each item; the filter has already shown it is
            // non-null, which the !! at display relies on.
            val notificationDescriptor = installSuccessNotificationsDescriptorRepository.getDescriptor(item.packageName)
            val contentPendingIntent = contentIntentResolver.resolveContentPendingIntent(item.packageName, notificationDescriptor, notificationPendingIntentFactory)
            val customPendingIntent = contentIntentResolver.resolveCustomPendingIntent(item.packageName)
            val launchPendingIntent = contentIntentResolver.resolveLaunchPendingIntent(item.packageName,false, notificationPendingIntentFactory)
            // The same displayer instance is used for every restored item.
            notificationDisplayer.display(context, item, deliveryConfiguration, contentPendingIntent, customPendingIntent, launchPendingIntent, reporter, notificationDescriptor!!)
        }
    }
}
