/*
 * Receives the package installer's result for one delivery and posts InstallSuccessRunnable or
 * InstallFailureRunnable to the job service's main handler. The AtomicBoolean is shared with the
 * creator and acts as a done flag: once it is set, both callbacks return after a warning. Handling
 * a result sets the flag and removes timeoutRunnable from the main handler, so that runnable no
 * longer fires if it is still pending.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi;
import com.ironsource.aura.sdk.log.ALog;

import java.util.concurrent.atomic.AtomicBoolean;

/*package*/ class InstallListener implements PackageInstallerApi.OnPackageInstalledListener {

    public final ApkDeliveryJobService service;
    public final AtomicBoolean timedOut;
    public final AuraDeliveryDBItem item;
    public final String name;
    public final boolean isFinal;
    public final Runnable timeoutRunnable;

    public InstallListener(ApkDeliveryJobService service, AtomicBoolean timedOut, AuraDeliveryDBItem item, String name, boolean isFinal,
                                Runnable timeoutRunnable) {
        this.service = service;
        this.timedOut = timedOut;
        this.item = item;
        this.name = name;
        this.isFinal = isFinal;
        this.timeoutRunnable = timeoutRunnable;
    }

    private void cancelTimeout() {
        // The flag is set first, so any later installer callback on this listener is ignored even
        // though no timeout happened.
        timedOut.set(true);
        /* Cancel a previously-scheduled install timeout */
        ApkDeliveryJobService.accessMainHandler(service).removeCallbacks(timeoutRunnable);
        ALog.INSTANCE.w("Unscheduled installation timeout runnable");
    }

    @Override
    public void onInstallFail(String pkg, String error) {
        if (timedOut.get()) {
            ALog.INSTANCE.w("Installation already timed out - ignoring response");
            return;
        }

        ALog.INSTANCE.e("Failed to install " + item.getPackageName() + " (error = " + error + ")");

        // The failure reaches the service at once, on the calling thread; only the completion step
        // waits for the main handler.
        ApkDeliveryJobService.accessNotifyInstallFailed(service, error);
        cancelTimeout();
        ApkDeliveryJobService.accessMainHandler(service).post(new InstallFailureRunnable(this));
    }

    @Override
    public void onInstallSuccess(String pkg) {
        if (timedOut.get()) {
            ALog.INSTANCE.w("Installation already timed out - ignoring response");
            return;
        }

        ALog.INSTANCE.i(pkg + " installed successfully");

        cancelTimeout();
        ApkDeliveryJobService.accessMainHandler(service).post(new InstallSuccessRunnable(this));
    }
}
