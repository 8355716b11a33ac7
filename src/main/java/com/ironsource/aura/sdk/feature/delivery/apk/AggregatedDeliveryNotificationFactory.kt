/*
 * Builds the status-bar notifications for a batched (aggregated) delivery. Both methods start from
 * the installer notification builder that the item's delivery object provides. The progress
 * notification reads every non-silent delivery in the item's batch, counts the finished ones and
 * asks AggregatedProgressCalculator for a combined progress value. The no-connectivity
 * notification shows only the descriptor's fixed title and description.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import android.app.Notification
import android.content.Context
import com.ironsource.aura.sdk.api.HostingAppResourcesHolder
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus
import com.ironsource.aura.sdk.feature.delivery.AuraDelivery
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper
import java.text.MessageFormat

/**
 * Factory for creating aggregated delivery notification.
 */
internal class AggregatedDeliveryNotificationFactory(
        private val context: Context,
        private val aggregatedProgressCalculator: AggregatedProgressCalculator
) {

    /**
     * Builds the paused notification that is shown while the network may not be used, with no
     * progress bar and no batch counts.
     */
    fun createNoConnectivityNotification(
            descriptor: DeliveryNotificationDescriptor.AggregatedNoCancel,
            auraDeliveryDBItem: AuraDeliveryDBItem
    ): Notification {

        // The cast assumes the item's delivery is an AuraDelivery; any other type throws
        // ClassCastException here.
        return (auraDeliveryDBItem.sdkContext.delivery as AuraDelivery).createInstallerNotification()
                .setContentText(descriptor.noConnectivityDescription)
                .setContentTitle(descriptor.noConnectivityTitle)
                .setSmallIcon(HostingAppResourcesHolder.iconResId)
                .build()

    }

    /**
     * Creates the delivery notification according to the current delivery status.
     */
    fun createDeliveryNotification(
            descriptor: DeliveryNotificationDescriptor.AggregatedNoCancel,
            auraDeliveryDBItem: AuraDeliveryDBItem
    ): Notification {
        // The whole batch is queried again on every call, so each refresh shows current statuses.
        // The item passed in is assumed to be one of the returned rows.
        val apkDeliveryDBItems = QueryHelper.getAllNonSilentBatchedDeliveries(auraDeliveryDBItem.deliveryBatchId)
        val allBatchedDeliveriesCount = apkDeliveryDBItems.size
        // An app counts as done once it is installed, uninstalled or launched. FAILED items are
        // not counted here, so failures appear in the progress value but not in the "x of y" text.
        val installedAppCount = apkDeliveryDBItems.filter { d -> d.status == ApkDeliveryStatus.INSTALL_SUCCESS || d.status == ApkDeliveryStatus.UNINSTALL || d.status == ApkDeliveryStatus.LAUNCHED }.size

        // The calculator reads the live download status of the current item, so calculating it can
        // involve a query to DownloadManager.
        val progress = aggregatedProgressCalculator.calculate(context, apkDeliveryDBItems, installedAppCount, auraDeliveryDBItem)
        // The title prefix checks only the current item's status. Every status other than
        // IN_DOWNLOAD_MANAGER, including the install and verification states, shows the installing
        // text.
        val titlePrefix = if (auraDeliveryDBItem.status == ApkDeliveryStatus.IN_DOWNLOAD_MANAGER) "${descriptor.downloadingText} " else "${descriptor.installingText} "
        // The format pattern gets the installed count as argument 0 and the batch size as argument
        // 1. The progress bar maximum is 100 per batched app, so 3 apps give a maximum of 300, and
        // the calculator's value is cut to an Int against that maximum.
        return (auraDeliveryDBItem.sdkContext.delivery as AuraDelivery).createInstallerNotification()
                .setContentTitle(titlePrefix + auraDeliveryDBItem.title)
                .setStyle(Notification.BigTextStyle()
                        .bigText(MessageFormat.format(if (allBatchedDeliveriesCount > 1) descriptor.aggregatedPluralTextFormat else descriptor.aggregatedSingularTextFormat,
                                installedAppCount, allBatchedDeliveriesCount))
                        .setBigContentTitle(titlePrefix + auraDeliveryDBItem.title))
                .setProgress(allBatchedDeliveriesCount * 100, progress.toInt(), false)
                .setSmallIcon(HostingAppResourcesHolder.iconResId)
                .build()
    }

}
