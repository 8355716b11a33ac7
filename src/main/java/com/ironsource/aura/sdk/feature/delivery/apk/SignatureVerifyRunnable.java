/*
 * Checks a downloaded APK's signature at path against the service's signature key and the item's
 * public key. Success means verifySignature returned without throwing. On success it posts
 * VerifySuccessRunnable to the main handler; any exception posts VerifyFailureRunnable carrying
 * that exception. startTime only feeds the performance log.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.log.ALog;

class SignatureVerifyRunnable implements Runnable {

    public final ApkDeliveryJobService service;
    public final AuraDeliveryDBItem item;
    public final String path;
    public final long startTime;

    public SignatureVerifyRunnable(ApkDeliveryJobService service, AuraDeliveryDBItem item, String path, long startTime) {
        this.service = service;
        this.item = item;
        this.path = path;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        try {
            /* Verify the APK signature against the item's public key */
            item.getSdkContext().getPackageInstaller().verifySignature(path,
                    ApkDeliveryJobService.accessSignatureKey(service),
                    ApkDeliveryJobService.accessApkPublicKey(service, item));

            // Checked only after a successful verification: if the service was destroyed, nothing
            // is posted. A failure, by contrast, is posted even after destruction.
            if (ApkDeliveryJobService.accessIsDestroyed(service)) {
                ALog.INSTANCE.d("Destroyed while verifying apk - aborting");
                return;
            }

            ALog.INSTANCE.logPerformance("Successfully verified file at " + path, startTime);
            ApkDeliveryJobService.accessMainHandler(service).post(new VerifySuccessRunnable(this));

        } catch (Exception e) {
            ApkDeliveryJobService.accessMainHandler(service).post(new VerifyFailureRunnable(this, e));
        }
    }
}
