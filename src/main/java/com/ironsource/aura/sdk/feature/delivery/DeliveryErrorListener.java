/*
 * Callbacks that receive the exception when an app load or a delivery fails.
 */
package com.ironsource.aura.sdk.feature.delivery;

public interface DeliveryErrorListener {
    void onAppLoadFailed(Exception e);

    void onDeliveryFailed(Exception e);
}
