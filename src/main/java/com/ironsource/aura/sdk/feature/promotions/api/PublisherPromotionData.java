/*
 * Carries a publisher promotion's string properties, read by Gson from the "properties" key.
 * Equality and hash depend on that map alone.
 */
package com.ironsource.aura.sdk.feature.promotions.api;

import com.ironsource.aura.sdk.feature.offers.model.OfferData;

import java.util.HashMap;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * POJO class that holds the publisher promotion properties.
 */
public class PublisherPromotionData implements OfferData {
    @SerializedName("properties") private HashMap<String, String> properties;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PublisherPromotionData that = (PublisherPromotionData) o;
        return Objects.equals(properties, that.properties);
    }

    // region API

    /**
     * Returns the properties data object
     *
     * @return properties data object
     */
    public HashMap<String, String> getProperties() {
        // This is the stored map itself, so changes made through it alter this object and its
        // equality.
        return properties;
    }

    // endregion

    @Override
    public int hashCode() {
        return Objects.hash(properties);
    }

    @Override
    public String toString() {
        // properties must be non-null here because its toString is called directly, which matters
        // when the key was absent from the JSON.
        return "PublisherPromotionData, properties:" +
                properties.toString();
    }
}
