/*
 * Callback for reporting an APK delivery's new status together with its delivered APK data.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData;

public interface ApkDeliveryStatusListener {

    void onDeliveryStatusChanged(ApkDeliveryStatus status, DeliveredApkData deliveredApkData);
}
