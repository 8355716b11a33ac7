/*
 * Holds a list of app offers that Gson reads from the "apps" key of a response, as one kind of
 * OfferData. Equality and hash depend only on that list.
 */
package com.ironsource.aura.sdk.feature.offers.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class BestCampaignsData implements OfferData {

    @SerializedName("apps") private ArrayList<AppData> apps;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BestCampaignsData that = (BestCampaignsData) o;
        return Objects.equals(apps, that.apps);
    }

    // region API

    public List<AppData> getApps() {
        return apps;
    }

    // endregion

    @Override
    public int hashCode() {
        return Objects.hash(apps);
    }

    @Override
    public String toString() {
        // Only the number of apps is printed, so apps must be non-null here.
        return "BestCampaignsData{" +
                apps.size() + " apps" +
                '}';
    }
}
