/*
 * Carries the outcome of copying a downloaded APK into internal storage; DownloadCompleteRunnable
 * posts it to the main handler. On success it tells an install reporter and continues with the
 * download-succeeded step, using the same item and statuses. On failure it tells the reporter,
 * marks the delivery failed with the downloaded file's path, and moves the service on to the next
 * delivery.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import android.net.Uri;

import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter;
import com.ironsource.aura.sdk.log.ALog;

class CopyResultRunnable implements Runnable {

    public final DownloadCompleteRunnable outer;
    public final boolean copyToInternalStorageSucceeded;

    public CopyResultRunnable(DownloadCompleteRunnable outer, boolean copyToInternalStorageSucceeded) {
        this.outer = outer;
        this.copyToInternalStorageSucceeded = copyToInternalStorageSucceeded;
    }

    @Override
    public void run() {
        if (copyToInternalStorageSucceeded) {
            ALog.INSTANCE.d("APK copied successfully to internal dir " + outer.item.getPackageName());
            if (ApkDeliveryJobService.accessReporter(outer.service) instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) ApkDeliveryJobService.accessReporter(outer.service)).onCopyToInternalFileDir(true);
            }
            ApkDeliveryJobService.accessOnDownloadSucceeded(outer.service, outer.item, outer.downloadStatus, outer.deliveryStatus);
        } else {
            ALog.INSTANCE.e("Failed to copy APK to internal dir " + outer.item.getPackageName());
            if (ApkDeliveryJobService.accessReporter(outer.service) instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) ApkDeliveryJobService.accessReporter(outer.service)).onCopyToInternalFileDir(false);
            }
            String filePath = Uri.parse(outer.downloadStatus.localUri).getPath();
            ApkDeliveryJobService.accessMarkDeliveryFailed(outer.service, outer.item, filePath);
            ApkDeliveryJobService.accessHandleNextDelivery(outer.service);
        }
    }
}
