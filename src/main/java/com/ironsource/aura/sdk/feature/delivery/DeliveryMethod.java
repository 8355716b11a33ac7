package com.ironsource.aura.sdk.feature.delivery;

import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;

import java.io.Serializable;

/**
 * An abstract data structure class to be set to Delivery,
 * It should contain all the data that is required for a successful Delivery.
 */
public interface DeliveryMethod extends Serializable {
    /**
     * Identifies which kind of delivery data this instance carries.
     */
    DeliveryMethodData.Type getType();
}
