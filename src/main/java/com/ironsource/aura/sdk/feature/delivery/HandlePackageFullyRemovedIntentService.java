/*
 * Queued background work that runs when a package is removed from the device.
 * handlePackageFullyRemoved enqueues the package name, and onHandleWork looks up that package's
 * delivery record. The record is skipped when it is missing or when the SDK instance is
 * unavailable. Otherwise handleUninstall acts only when the record's status is INSTALL_SUCCESS or
 * LAUNCHED. It then reports an "uninstall" conversion, moves the status to UNINSTALL, saves the
 * record and publishes the change. Any other status is only logged.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallStatusChangedPublisher;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

public class HandlePackageFullyRemovedIntentService extends SafeJobIntentService {
    /**
     * A fixed job id shared by every enqueue of this service class.
     */
    private static final int REMOVED_JOB_ID = -1170263834;

    /**
     * Only INSTALL_SUCCESS and LAUNCHED count as installs made through this SDK. A package removed
     * before it reached those statuses, or one already at UNINSTALL, is logged and left as it is.
     */
    @TargetApi(21)
    private void handleUninstall(final ApkDeliveryDBItem apkDeliveryDBItem, final String packageName) {
        final ApkDeliveryStatus status = apkDeliveryDBItem.getStatus();
        if (status.equals(ApkDeliveryStatus.INSTALL_SUCCESS) || status.equals(ApkDeliveryStatus.LAUNCHED)) {
            apkDeliveryDBItem.getSdkContext().getReportManager().reportEventConversion("uninstall", packageName, "apk", apkDeliveryDBItem.getReportProperties());
            // The old status is captured before setStatus, so the publisher can report, for
            // example, LAUNCHED to UNINSTALL.
            ApkDeliveryStatus previousStatus = apkDeliveryDBItem.getStatus();

            apkDeliveryDBItem.setStatus(ApkDeliveryStatus.UNINSTALL);
            Utils.safeSave(apkDeliveryDBItem);

            new InstallStatusChangedPublisher(apkDeliveryDBItem).notifyDeliveryStatusChanged(previousStatus);
        } else {
            ALog.INSTANCE.i(packageName + " was not installed by AppManager");
        }
    }

    public static void handlePackageFullyRemoved(Context context, String packageName) {
        Intent workIntent = new Intent(context, HandlePackageFullyRemovedIntentService.class);
        workIntent.putExtra("com.ironsource.EXTRA_PACKAGE", packageName);
        JobIntentService.enqueueWork(context, HandlePackageFullyRemovedIntentService.class, REMOVED_JOB_ID, workIntent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // The key must match the one written in handlePackageFullyRemoved, or the package name
        // comes back null.
        String packageName = intent.getStringExtra("com.ironsource.EXTRA_PACKAGE");
        ALog.INSTANCE.d(packageName + " was uninstalled");
        final ApkDeliveryDBItem dbItem = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, packageName);
        // A package with no delivery record is one this SDK did not deliver, so it is logged at
        // info level rather than as an error.
        if (dbItem == null) {
            ALog.INSTANCE.i(packageName + " does not exist in the DB");
            return;
        }

        if (!dbItem.getSdkContext().isAuraAvailable()) {
            ALog.INSTANCE.w("Aura instance not available for " + dbItem.getPackageName() + " - ignoring");
            return;
        }

        handleUninstall(dbItem, packageName);
    }
}
