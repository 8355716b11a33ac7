/*
 * Main-thread follow-up for a failed signature check: passes the caught exception, the item and
 * the APK path to the service's verification-failure handler.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

class VerifyFailureRunnable implements Runnable {

    public final SignatureVerifyRunnable outer;
    public final Exception e;

    public VerifyFailureRunnable(SignatureVerifyRunnable outer, Exception e) {
        this.outer = outer;
        this.e = e;
    }

    @Override
    public void run() {
        ApkDeliveryJobService.accessHandleVerificationFailure(outer.service, e, outer.item, outer.path);
    }
}
