/*
 * Defines the download side of a delivery row: the APK's version, title, size, signatures, URL and
 * messages, plus the mutable download state (status, download manager request id and retry
 * counter). Its column name constants match the strings ApkDeliveryDBItem declares for the same
 * columns, and QueryHelper builds SQL from some of them.
 */
package com.ironsource.aura.sdk.feature.delivery.database;

import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;

public interface AuraDeliveryDBItem extends DeliveryDbItem {
    String COLUMN_NAME_DELIVERY_URL = "delivery_url";
    String COLUMN_NAME_RETRY_COUNTER = "retry_counter";
    String COLUMN_NAME_VERSION_CODE = "version_code";
    String COLUMN_NAME_PRIMARY_SIGNATURE = "primary_signature";
    String COLUMN_NAME_SECONDARY_SIGNATURE = "secondary_signature";
    String COLUMN_NAME_DOWNLOAD_MANAGER_REQUEST_ID = "download_manager_item_id";
    String COLUMN_NAME_INSTALLING_MESSAGE = "installing_message";
    String COLUMN_NAME_INSTALL_SUCCESS_MESSAGE = "install_success_message";
    /**
     * Constant used to determine the current {@link ApkDeliveryMethod} does not configure a delivery
     * notification descriptor.
     */
    int BATCH_ID_NOT_CONFIGURED = -1;

    int getVersionCode();
    /**
     * Implementations may narrow the return type to String, as ApkDeliveryDBItem does.
     */
    CharSequence getTitle();
    long getSize();
    String getPrimarySignature();
    String getSecondarySignature();
    String getDeliveryUrl();
    String getInstallingMessage();
    String getInstallSuccessMessage();
    int getRetryCounter();
    void incrementRetryCounter();
    long getRequestDownloadEnqueueId();
    void setDownloadManagerRequestId(long downloadManagerRequestId);
    ApkDeliveryStatus getStatus();
    void setStatus(ApkDeliveryStatus status);
    int getDeliveryBatchId();
    /**
     * ApkDeliveryDBItem returns true exactly when getDeliveryBatchId() differs from
     * BATCH_ID_NOT_CONFIGURED.
     */
    boolean isBatchIdConfigured();
    boolean isSilent();

    /**
     * Returns the code of {@link InstallSuccessNotificationType}, which representing the type of
     * the notification.
     *
     * @see InstallSuccessNotificationType
     */
    int getInstalledNotificationType();

}
