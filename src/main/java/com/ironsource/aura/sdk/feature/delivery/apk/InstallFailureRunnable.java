/*
 * Main-thread follow-up for a failed install: hands the listener's item, name and final flag to
 * the completion step with success false.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

class InstallFailureRunnable implements Runnable {

    public final InstallListener outer;

    public InstallFailureRunnable(InstallListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ApkDeliveryJobService.accessOnInstallComplete(outer.service, outer.item, outer.name, outer.isFinal, false, false);
    }
}
