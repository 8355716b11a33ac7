package com.ironsource.aura.sdk.feature.delivery.apk;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.io.File;

/**
 * Utility class that performs various tasks related to the {@link DownloadManager}.
 */
public class DownloadManagerHelper {

    /**
     * Removes a given delivery from the {@link DownloadManager} download queue.
     *
     * @param context Used for DownloadManager access
     * @param item    Used to obtain the download id
     */
    public static void removeFromDownloadManager(Context context, AuraDeliveryDBItem item) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (Utils.isDownloadManagerEnabled(context) &&
                    downloadManager.remove(item.getRequestDownloadEnqueueId()) > 0) {
                ALog.INSTANCE.d(item.getPackageName() + " was removed from the DownloadManager queue (id: " +
                        item.getRequestDownloadEnqueueId() + ")");
            }
        } catch (RuntimeException e) {
            ALog.INSTANCE.logException(e);
        }
    }

    /**
     * Indicates whether there's an APK downloading in the background.
     *
     * @param context     Used for DownloadManager access
     * @param packageName Of the APK to check for
     * @return True if a download is running, otherwise False
     */
    public static boolean isDownloadRunning(Context context, String packageName) {
        ApkDeliveryDownloadStatus status = getStatusForPackage(context, packageName);
        return status != null && status.status == DownloadManager.STATUS_RUNNING;
    }

    /**
     * Enqueues a new download request with the {@link DownloadManager}
     *
     * @param context  Used for DownloadManager access
     * @param request  Download request info
     * @return The downloadId provided by the {@link DownloadManager}
     */
    public static long enqueueDownload(Context context, DownloadManager.Request request) {
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }

    /**
     * Queries the underlying {@link DownloadManager} service for the current status of an APK
     * that was previously enqueued for download.
     *
     * @param context     Used for DownloadManager access
     * @param downloadRequestId The download id of a previously enqueued download request.
     * @return The download status of the APK that was enqueued
     */
    public static ApkDeliveryDownloadStatus queryStatus(Context context, long downloadRequestId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadRequestId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                    String localUri = getLocalUri(cursor);
                    return new ApkDeliveryDownloadStatus(context, status, total,
                            downloaded, reason, localUri);
                } else {
                    ALog.INSTANCE.d("Failed to get download entry for delivery - assuming download cancelled");
                    // 1000 marks the download as cancelled
                    return new ApkDeliveryDownloadStatus(context, 1000,
                            0, 0, 0, null);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    private static String getLocalUri(Cursor cursor) {
        int sdk = Build.VERSION.SDK_INT;
        String localUri = cursor.getString(cursor.getColumnIndex(sdk >= Build.VERSION_CODES.N ?
                DownloadManager.COLUMN_LOCAL_URI : DownloadManager.COLUMN_LOCAL_FILENAME));
        if (localUri == null) {
            return null;
        }

        if (sdk >= Build.VERSION_CODES.N) {
            return new File(localUri).getAbsolutePath();
        } else {
            return localUri;
        }
    }

    private static ApkDeliveryDownloadStatus getStatusForPackage(Context context, String packageName) {
        ApkDeliveryDBItem entry = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, packageName);
        if (entry != null) {
            return queryStatus(context, entry.getRequestDownloadEnqueueId());
        } else {
            return null;
        }
    }
}
