/*
 * Enumerates the stages an APK delivery moves through, each paired with a fixed numeric id. fromId
 * maps an id back by scanning every constant and returns null for unmatched ids such as 8 or 9.
 */
package com.ironsource.aura.sdk.feature.delivery;

public enum ApkDeliveryStatus implements DeliveryStatus {

    QUEUED(0), IN_DOWNLOAD_MANAGER(1), VERIFICATION_IN_PROGRESS(2), INSTALL_IN_PROGRESS(3),
    INSTALL_SUCCESS(4), UNINSTALL(5),LAUNCHED(6), DOWNLOAD_CANCELLED(7),FAILED(10), PENDING_RESTART(11),
    PENDING_CANCEL(12);

    private int statusId;

    ApkDeliveryStatus(int statusId) {
        this.statusId = statusId;
    }

    public static ApkDeliveryStatus fromId(int id) {
        for (ApkDeliveryStatus status : ApkDeliveryStatus.values()) {
            if (status.getId() == id) {
                return status;
            }
        }
        return null;
    }

    /**
     * Only FAILED and DOWNLOAD_CANCELLED count as failures. PENDING_CANCEL and UNINSTALL do not,
     * and a null status gives false.
     */
    public static boolean isFailStatus(ApkDeliveryStatus status) {
        return status == ApkDeliveryStatus.FAILED || status == ApkDeliveryStatus.DOWNLOAD_CANCELLED;
    }

    @Override
    public int getId() {
        return statusId;
    }
}
