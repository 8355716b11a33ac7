/*
 * Holds, without setters, an ApkDeliveryMethod paired with a token string; Serializable so the
 * pair can be passed as one serialized object.
 */
package com.ironsource.aura.sdk.feature.delivery.model;

import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryMethod;

import java.io.Serializable;

public class Delivery implements Serializable {

    private ApkDeliveryMethod deliveryMethod;
    private String token;

    public Delivery(ApkDeliveryMethod deliveryMethod, String token) {
        this.deliveryMethod = deliveryMethod;
        this.token = token;
    }

    public ApkDeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getToken() {
        return token;
    }
}
