/*
 * Holds one finished download's item and statuses and decides whether the APK must be copied to
 * internal storage before the flow continues. The follow-up runnables read these public final
 * fields and are always posted to the service's main handler.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.delivery.RetryImpressionHelper;
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.log.ALog;

/* Handles a download that DownloadManager completed successfully */
/*package*/ class DownloadCompleteRunnable implements Runnable {

    public final ApkDeliveryJobService service;
    public final AuraDeliveryDBItem item;
    public final ApkDeliveryDownloadStatus downloadStatus;
    public final ApkDeliveryStatus deliveryStatus;

    public DownloadCompleteRunnable(ApkDeliveryJobService service, AuraDeliveryDBItem item,
                                     ApkDeliveryDownloadStatus downloadStatus, ApkDeliveryStatus deliveryStatus) {
        this.service = service;
        this.item = item;
        this.downloadStatus = downloadStatus;
        this.deliveryStatus = deliveryStatus;
    }

    @Override
    public void run() {
        // Earlier failed app impressions are retried first, through the helper's synchronous
        // variant.
        RetryImpressionHelper.reportFailedAppImpressionsSync(service);

        String downloadedPackage = item.getPackageName();
        ALog.INSTANCE.d("DownloadManager successfully downloaded " + downloadedPackage);

        /* If we should install from the external files dir, proceed, otherwise copy to internal files dir */
        if (!item.getSdkContext().getPackageInstaller().shouldInstallFromExternalFilesDir()) {
            // The copy runs here, on the thread executing this runnable, before anything is
            // posted; its boolean result chooses the branch in CopyResultRunnable.
            boolean copyToInternalStorageSucceeded = ApkDeliveryJobService.accessCopyApkToInternal(service, item, downloadStatus);
            ApkDeliveryJobService.accessMainHandler(service).post(new CopyResultRunnable(this, copyToInternalStorageSucceeded));
        } else {
            ApkDeliveryJobService.accessMainHandler(service).post(new CopyFallbackRunnable(this));
        }
    }
}
