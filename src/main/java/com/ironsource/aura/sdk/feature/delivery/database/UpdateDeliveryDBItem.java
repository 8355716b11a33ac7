/*
 * Persists one app-update delivery as a row of the UpdateApkDelivery table through ActiveAndroid's
 * Model, with at most one row per package name. The DeliveryItem constructor copies the item's
 * URL, version, size, signatures and notification texts and starts the row as QUEUED. Later
 * callers move it along with setStatus, record the download manager id and bump the retry and
 * version-change counters; these calls only change fields in memory until the model is saved.
 * Several AuraDeliveryDBItem answers are fixed rather than stored: no batch id, never silent, and
 * a launch-only install-success notification.
 */
package com.ironsource.aura.sdk.feature.delivery.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationType;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem;

@Table(name = UpdateDeliveryDBItem.TABLE_NAME)
public class UpdateDeliveryDBItem extends Model implements AuraDeliveryDBItem {

    public static final String TABLE_NAME = "UpdateApkDelivery";

    @Column(name = "sdk_context")
    private SdkContext sdkContext;

    @Column(name = "primary_signature")
    private String primarySignature;

    @Column(name = "secondary_signature")
    private String secondarySignature;

    @Column(name = "delivery_url")
    private String deliveryUrl;

    /**
     * Starts at zero by Java default and only grows, through incrementRetryCounter.
     */
    @Column(name = "retry_counter")
    private int retryCounter;

    @Column(name = "download_status_last_modified")
    private long downloadStatusLastModified;

    @Column(name = "download_notification_title")
    private String downloadNotificationTitle;

    @Column(name = "installing_notification_title")
    private String installingNotificationTitle;

    @Column(name = "installing_message")
    private String installingMessage;

    @Column(name = "install_success_notification_title")
    private String installSuccessNotificationTitle;

    @Column(name = "install_success_message")
    private String installSuccessMessage;

    /**
     * Starts at zero and only grows, through incrementChangedCounter; the constructor never sets
     * it.
     */
    @Column(name = "version_change_counter")
    private int versionChangeCounter;

    @Column(name = "created_at")
    private long createdAt;

    @Column(name = "app_size")
    private long appSize;

    /**
     * Unique with REPLACE on conflict: saving a new row for a package that already has one makes
     * SQLite delete the old row and insert this one.
     */
    @Column(index = true, name = "package_name", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String packageName;

    /**
     * Holds ApkDeliveryStatus ids rather than the enum; getStatus and setStatus convert in each
     * direction.
     */
    @Column(index = true, name = "download_status")
    private int downloadStatus;

    /**
     * Zero until setDownloadManagerRequestId is called; read back by both
     * getDownloadManagerRequestId and getRequestDownloadEnqueueId.
     */
    @Column(index = true, name = "download_manager_item_id")
    private long downloadManagerItemId;

    @Column(name = "version_code")
    private int versionCode;

    /**
     * No-argument constructor for ActiveAndroid, which creates instances this way when loading
     * rows and then fills the columns.
     */
    public UpdateDeliveryDBItem() {

    }

    public UpdateDeliveryDBItem(SdkContext sdkContext, DeliveryItem item) {
        this.sdkContext = sdkContext;
        this.packageName = item.getPackageName();
        // Every new delivery starts queued; createdAt and downloadStatusLastModified read the
        // clock separately, so they can differ by a millisecond.
        this.downloadStatus = ApkDeliveryStatus.QUEUED.getId();
        this.downloadStatusLastModified = System.currentTimeMillis();
        this.deliveryUrl = item.getDeliveryUrl();
        this.versionCode = item.getVersionCode();
        this.appSize = item.getApkSize();
        this.createdAt = System.currentTimeMillis();
        this.primarySignature = item.getPrimarySignature();
        this.secondarySignature = item.getSecondarySignature();
        this.downloadNotificationTitle = item.getDownloadNotificationTitle();
        this.installingNotificationTitle = item.getInstallingNotificationTitle();
        // The item's notification bodies are stored under the shorter message column names.
        this.installingMessage = item.getInstallingNotificationBody();
        this.installSuccessNotificationTitle = item.getInstallSuccessNotificationTitle();
        this.installSuccessMessage = item.getInstallSuccessNotificationBody();
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getDeliveryUrl() {
        return deliveryUrl;
    }

    public long getDownloadManagerRequestId() {
        return downloadManagerItemId;
    }

    public String getDownloadNotificationTitle() {
        return downloadNotificationTitle;
    }

    @Override
    public String getInstallSuccessMessage() {
        return installSuccessMessage;
    }

    public String getInstallSuccessNotificationTitle() {
        return installSuccessNotificationTitle;
    }

    /**
     * Constant: every update delivery reports the NoButtonsLaunchApp install-success type,
     * whatever the stored data.
     */
    @Override
    public int getInstalledNotificationType() {
        return InstallSuccessNotificationType.NoButtonsLaunchApp.getId();
    }

    @Override
    public String getInstallingMessage() {
        return installingMessage;
    }

    public String getInstallingNotificationTitle() {
        return installingNotificationTitle;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getPrimarySignature() {
        return primarySignature;
    }

    /**
     * Same field as getDownloadManagerRequestId, exposed under the interface's name.
     */
    @Override
    public long getRequestDownloadEnqueueId() {
        return downloadManagerItemId;
    }

    @Override
    public int getRetryCounter() {
        return retryCounter;
    }

    @Override
    public SdkContext getSdkContext() {
        return sdkContext;
    }

    @Override
    public String getSecondarySignature() {
        return secondarySignature;
    }

    @Override
    public long getSize() {
        return appSize;
    }

    /**
     * Decodes the stored id through ApkDeliveryStatus.fromId.
     */
    @Override
    public ApkDeliveryStatus getStatus() {
        return ApkDeliveryStatus.fromId(downloadStatus);
    }

    public long getStatusLastModified() {
        return downloadStatusLastModified;
    }

    /**
     * The title reported to callers is the download notification title.
     */
    @Override
    public String getTitle() {
        return downloadNotificationTitle;
    }

    public int getVersionChangeCounter() {
        return versionChangeCounter;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Increments in memory only; the new value reaches the table when the model is saved.
     */
    public void incrementChangedCounter() {
        versionChangeCounter++;
    }

    @Override
    public void incrementRetryCounter() {
        retryCounter++;
    }

    /**
     * Update deliveries are never silent.
     */
    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public void setDownloadManagerRequestId(long downloadManagerItemId) {
        this.downloadManagerItemId = downloadManagerItemId;
    }

    /**
     * Stamps downloadStatusLastModified on every call, even when the status is unchanged, so the
     * timestamp tracks the last write rather than the last transition.
     */
    @Override
    public void setStatus(ApkDeliveryStatus status) {
        downloadStatus = status.getId();
        downloadStatusLastModified = System.currentTimeMillis();
    }

    /**
     * Update deliveries have no batch: the id is -1 and isBatchIdConfigured returns false.
     */
    @Override
    public int getDeliveryBatchId() {
        return -1;
    }

    @Override
    public boolean isBatchIdConfigured() {
        return false;
    }
}
