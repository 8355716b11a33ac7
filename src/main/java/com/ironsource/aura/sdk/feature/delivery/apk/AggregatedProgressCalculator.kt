/*
 * Turns a batch's statuses into one progress value on a scale of 100 per app. Every finished app,
 * whether installed or failed, adds 100, and the current app adds a partial share based on its own
 * stage.
 */
package com.ironsource.aura.sdk.feature.delivery.apk

import android.content.Context
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem

/**
 * Calculator for aggregated delivery notification progress.
 */
internal class AggregatedProgressCalculator {

    fun calculate(context: Context, allDeliveriesFromBatchId: List<ApkDeliveryDBItem>, installedAppCount: Int, auraDeliveryDBItem: AuraDeliveryDBItem): Double {
        val allBatchedDeliveriesCount = allDeliveriesFromBatchId.size
        // Failures are counted here rather than by the caller, which passes only the installed
        // count.
        val failedAppCount: Int = allDeliveriesFromBatchId.filter { d -> d.status == ApkDeliveryStatus.FAILED }.size
        val currentAppDownloadOrInstallProgress: Double =
                when (auraDeliveryDBItem.status) {
                    // While downloading, the current app reaches at most 70. Example: 5 MB of 10
                    // MB gives 35.
                    ApkDeliveryStatus.IN_DOWNLOAD_MANAGER -> {
                        val status = DownloadManagerHelper.queryStatus(context, auraDeliveryDBItem.requestDownloadEnqueueId)
                        when {
                            status == null -> 0.0
                            // A missing status or an unknown total size both count as 0, so there
                            // is no division by zero.
                            status.totalBytes <= 0L -> 0.0
                            else -> 70 * (status.bytesDownloaded / status.totalBytes.toDouble())
                        }
                    }
                    // The fixed values 80 and 90 continue after the 70 download ceiling, so
                    // progress keeps rising through verification and install.
                    ApkDeliveryStatus.VERIFICATION_IN_PROGRESS -> 80.0
                    ApkDeliveryStatus.INSTALL_IN_PROGRESS -> 90.0
                    // A finished current app adds nothing extra, because it is already counted
                    // among the finished apps.
                    ApkDeliveryStatus.INSTALL_SUCCESS, ApkDeliveryStatus.FAILED -> 0.0
                    else -> 0.0
                }

        //finished (installed or failed) apps count 100 each + current-app-download-or-install-progress(0-100)
        return ((failedAppCount + installedAppCount) / allBatchedDeliveriesCount.toDouble()) * allBatchedDeliveriesCount.toDouble() * 100 + currentAppDownloadOrInstallProgress
    }
}
