package com.ironsource.aura.sdk.feature.delivery.apk;

class CopyFallbackRunnable implements Runnable {

    public final DownloadCompleteRunnable outer;

    public CopyFallbackRunnable(DownloadCompleteRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        /* shouldInstallFromExternalFilesDir is true - do not copy to internal files dir */
        ApkDeliveryJobService.accessOnDownloadSucceeded(outer.service, outer.item, outer.downloadStatus, outer.deliveryStatus);
    }
}
