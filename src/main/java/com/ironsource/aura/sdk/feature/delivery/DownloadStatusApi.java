/*
 * Reports whether a delivery for a given package name is still downloading.
 */
package com.ironsource.aura.sdk.feature.delivery;

public interface DownloadStatusApi {
    boolean isDeliveryDownloading(final String pkgName);
}
