/*
 * Main-thread follow-up for a successful install: hands the listener's item, name and final flag
 * to the completion step with success true.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

class InstallSuccessRunnable implements Runnable {

    public final InstallListener outer;

    public InstallSuccessRunnable(InstallListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ApkDeliveryJobService.accessOnInstallComplete(outer.service, outer.item, outer.name, outer.isFinal, true, false);
    }
}
