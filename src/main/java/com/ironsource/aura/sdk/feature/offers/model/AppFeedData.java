/*
 * Gson-mapped feed holding an id, a click base URL, a properties map and two lists of AppData, the
 * main apps and the control apps. The name, color, icon, description and maximum app count are all
 * read from the properties map by key.
 */
package com.ironsource.aura.sdk.feature.offers.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class AppFeedData implements OfferData {
    @SerializedName("id")
    private String id;
    @SerializedName("get_click_base_url")
    private String clickUrlBaseEndpoint;
    @SerializedName("properties")
    private HashMap<String, String> properties;
    @SerializedName("apps")
    private ArrayList<AppData> apps;
    /**
     * Read through getControlApps, which returns an empty list when the JSON has none.
     */
    @SerializedName("controlApps")
    private ArrayList<AppData> controlApps;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares id, click base URL, properties and apps; controlApps is not compared, and
        // hashCode uses the same four fields.
        if (o == null || AppFeedData.class != o.getClass()) return false;

        AppFeedData that = (AppFeedData) o;

        if (id != null ? !id.equals(that.id) : that.id != null)
            return false;
        if (clickUrlBaseEndpoint != null ? !clickUrlBaseEndpoint.equals(that.clickUrlBaseEndpoint) : that.clickUrlBaseEndpoint != null)
            return false;
        if (properties != null ? !properties.equals(that.properties) : that.properties != null)
            return false;
        return apps != null ? apps.equals(that.apps) : that.apps == null;
    }

    public List<AppData> getApps() {
        return apps;
    }

    public String getClickUrlBaseEndpoint() {
        return clickUrlBaseEndpoint;
    }

    public String getColor() {
        return properties.get("color");
    }

    public List<AppData> getControlApps() {
        return controlApps != null ? controlApps : Collections.emptyList();
    }

    public String getDescription() {
        return properties.get("description");
    }

    public String getIcon() {
        return properties.get("icon");
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw "maxAppsToDisplay" string without parsing it.
     */
    public String getMaxAppsPerFeed() {
        return properties.get("maxAppsToDisplay");
    }

    public String getName() {
        return properties.get("name");
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, properties, apps, clickUrlBaseEndpoint);
    }

    public void setClickUrlBaseEndpoint(String clickUrlBaseEndpoint) {
        this.clickUrlBaseEndpoint = clickUrlBaseEndpoint;
    }

    @Override
    public String toString() {
        // Reports 0 apps when the apps list is null.
        return "AppFeedData{" +
                "name='" + getName() + '\'' +
                ", " + (apps != null ? apps.size() : 0) + " apps" +
                '}';
    }
}
