/*
 * Main-thread follow-up after a passed signature check: asks the service to resolve the click URL
 * and install the APK at path.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

class VerifySuccessRunnable implements Runnable {

    public final SignatureVerifyRunnable outer;

    public VerifySuccessRunnable(SignatureVerifyRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ApkDeliveryJobService.accessResolveClickUrlAndInstall(outer.service, outer.item, outer.path);
    }
}
