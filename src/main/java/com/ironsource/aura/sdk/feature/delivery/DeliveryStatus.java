/*
 * Exposes an integer id for a delivery status value.
 */
package com.ironsource.aura.sdk.feature.delivery;

public interface DeliveryStatus {
    int getId();
}
