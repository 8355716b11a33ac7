package com.ironsource.aura.sdk.feature.offers.model;

import android.text.TextUtils;

import com.ironsource.aura.sdk.log.ALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Class that encapsulates the data object receivable in the product feed response,
 * containing the list of campaigns constructed by
 * {@link #getFeeds()}.
 */
public class ProductFeedData implements OfferData {
    @SerializedName("get_click_base_url") private String          clickUrlBaseEndpoint;
    @SerializedName("properties") private HashMap<String, String> properties;
    @SerializedName("feeds") private ArrayList<AppFeedData>       feeds;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProductFeedData that = (ProductFeedData) o;

        if (clickUrlBaseEndpoint != null ? !clickUrlBaseEndpoint.equals(that.clickUrlBaseEndpoint) : that.clickUrlBaseEndpoint != null) {
            return false;
        }

        if (properties != null ? !properties.equals(that.properties) : that.properties != null) {
            return false;
        }

        return feeds != null ? feeds.equals(that.feeds) : that.feeds == null;
    }

    // region API

    /**
     * Returns the feed's clickEndPoint url data object
     *
     * @return offer click endpoint
     */
    public String getClickUrlBaseEndpoint() {
        return clickUrlBaseEndpoint;
    }

    /**
     * Returns the Feed's list of app campaigns
     *
     * @return {@link List} of all app campaigns
     */
    public List<AppFeedData> getFeeds() {
        if (feeds == null) {
            feeds = new ArrayList<>();
        }
        return feeds;
    }

    /**
     * Returns the feed's properties data object
     *
     * @return offer properties
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Returns the value of the given key from the properties data object
     *
     * @param key property key
     * @param defaultValue default value to be returned in case of failure to extract it from the feed properties
     * @return property value
     */
    public String getProperty(String key, String defaultValue) {
        if (properties == null) {
            ALog.INSTANCE.d("Product feed properties is null. returning default value.");
            return defaultValue;
        }
        String value = properties.get(key);
        if (TextUtils.isEmpty(value)) {
            ALog.INSTANCE.d("did not found product feed property " + key + ". using instead the default value");
            return defaultValue;
        } else {
            return value;
        }
    }

    // endregion

    @Override
    public int hashCode() {
        return Objects.hash(properties, feeds, clickUrlBaseEndpoint);
    }

    @Override
    public String toString() {
        return "ProductFeedData{" +
                (feeds == null ? 0 : feeds.size()) + " app feeds, mProperties=" + properties +
                '}';
    }
}
