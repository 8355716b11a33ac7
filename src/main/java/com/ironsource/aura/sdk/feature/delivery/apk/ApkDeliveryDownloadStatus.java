package com.ironsource.aura.sdk.feature.delivery.apk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A snapshot of one DownloadManager entry of a delivery, as read by {@link DownloadManagerHelper}.
 */
public class ApkDeliveryDownloadStatus {

    public final int status;
    public final long totalBytes;
    public final long bytesDownloaded;
    public final int reason;
    public final String localUri;
    public final String localFilePath;

    public ApkDeliveryDownloadStatus(Context context, int status, long totalBytes, long bytesDownloaded,
                                     int reason, String localUri) {
        this.status = status;
        this.totalBytes = totalBytes;
        this.bytesDownloaded = bytesDownloaded;
        this.reason = reason;
        this.localUri = localUri;
        // the path in the app's internal files dir that the downloaded file is copied to
        this.localFilePath = localUri == null ? null
                : new File(context.getFilesDir(), new File(Uri.parse(localUri).getPath()).getName()).getPath();
    }

    public String getStatusString() {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "STATUS_PENDING";
            case DownloadManager.STATUS_RUNNING:
                return "STATUS_RUNNING";
            case DownloadManager.STATUS_PAUSED:
                return "STATUS_PAUSED";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "STATUS_SUCCESSFUL";
            case DownloadManager.STATUS_FAILED:
                return "STATUS_FAILED";
            default:
                return "UNKNOWN (" + status + ")";
        }
    }
}
