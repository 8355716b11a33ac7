/*
 * Offer data for launching an app, read by Gson from package_name, app_name, properties and
 * tracking_url. Two instances count as the same launch when their package names match, whatever
 * the other fields hold. hashCode follows the same rule, so both calls agree when instances are
 * used in sets and maps.
 */
package com.ironsource.aura.sdk.feature.promotions.api;

import com.ironsource.aura.sdk.feature.offers.model.OfferData;

import java.util.HashMap;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class AppLaunchData implements OfferData {
    @SerializedName("package_name") private String         packageName;
    @SerializedName("app_name") private String             appName;
    @SerializedName("properties") private HashMap<String, String> properties;
    @SerializedName("tracking_url") private String         trackingUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppLaunchData that = (AppLaunchData) o;
        return Objects.equals(packageName, that.packageName);
    }

    // region API

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the map Gson built rather than a copy, so edits by the caller change this object. It
     * is null when the key is absent from the JSON.
     */
    public HashMap<String, String> getProperties() {
        return properties;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    // endregion

    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }

    @Override
    public String toString() {
        return "AppLaunchData{" +
                packageName + " launch data" +
                '}';
    }
}
