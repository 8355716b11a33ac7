/*
 * Gson model of a delivery token for one catalog app: its package name (catalog_app_id), catalog
 * id, delivery methods and tracking identifiers, plus display and bookkeeping fields that carry no
 * JSON name and each have a setter. getDeliveryMethodByType picks one DeliveryMethodData from the
 * list by its type, and getCatalogName turns the numeric catalog id into a readable label. equals
 * compares every field except appUuid, while hashCode hashes a subset of those, so equal tokens
 * always hash alike. Serializable lets a token travel as one object.
 */
package com.ironsource.aura.sdk.feature.delivery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Token implements Serializable {

    /**
     * Known catalog ids; getCatalogName maps each to the matching CATALOG_NAME_ label and any
     * other id to the unknown format.
     */
    public static final int CATALOG_PLAY = 3;
    public static final int CATALOG_CURATED = 4;
    public static final int CATALOG_MC = 5;
    public static final String CATALOG_NAME_PLAY = "google play import";
    public static final String CATALOG_NAME_CURATED = "curated";
    public static final String CATALOG_NAME_MC = "mc";
    /**
     * Format for ids without a name; %d takes the catalog id, e.g. 9 gives "unknown (9)".
     */
    public static final String CATALOG_NAME_UNKNOWN_FORMAT = "unknown (%d)";

    /**
     * Gson fills this from the JSON list; getDeliveryMethodDatas returns this same list object.
     */
    @SerializedName("delivery_methods")
    private ArrayList<DeliveryMethodData> deliveryMethods;

    @SerializedName("catalog_app_id")
    private String catalogAppId;

    @SerializedName("catalog_id")
    private int catalogId;

    @SerializedName("get_click_url_suffix")
    private String clickUrlEndpointSuffix;

    @SerializedName("tracking_url")
    private String trackingUrl;

    @SerializedName("external_campaign_id")
    private String externalCampaignId;

    @SerializedName("decision_id")
    private String decisionId;

    @SerializedName("dp_id")
    private String dynamicParameterId;

    private boolean preselected;
    private long createdAt;
    private boolean monetized;
    private String appTitle;
    private String iconUrl;
    private String clickUrlEndpoint;
    private String appUuid;
    private String postInstallUri;
    private String postLaunchUri;
    private HashMap<String, String> reportProperties;

    /**
     * The package name is the catalog_app_id field; Token has no separate package field.
     */
    public String getPackageName() {
        return catalogAppId;
    }

    public List<DeliveryMethodData> getDeliveryMethodDatas() {
        return deliveryMethods;
    }

    /**
     * For example, catalogId 4 returns "curated", while 7 falls to the default and is formatted as
     * "unknown (7)" using the default locale.
     */
    public String getCatalogName() {
        switch (catalogId) {
            case CATALOG_PLAY:
                return Token.CATALOG_NAME_PLAY;
            case CATALOG_CURATED:
                return Token.CATALOG_NAME_CURATED;
            case CATALOG_MC:
                return Token.CATALOG_NAME_MC;
            default:
                return String.format(CATALOG_NAME_UNKNOWN_FORMAT, catalogId);
        }
    }

    public boolean isPreselected() {
        return preselected;
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isMonetized() {
        return monetized;
    }

    public void setMonetized(boolean monetized) {
        this.monetized = monetized;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String title) {
        appTitle = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClickUrlEndpoint() {
        return clickUrlEndpoint;
    }

    public void setClickUrlEndpoint(String clickUrlEndpoint) {
        this.clickUrlEndpoint = clickUrlEndpoint;
    }

    public String getClickUrlEndpointSuffix() {
        return clickUrlEndpointSuffix;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    public String getPostInstallUri() {
        return postInstallUri;
    }

    public void setPostInstallUri(String postInstallUri) {
        this.postInstallUri = postInstallUri;
    }

    public String getPostLaunchUri() {
        return postLaunchUri;
    }

    public void setPostLaunchUri(String postLaunchUri) {
        this.postLaunchUri = postLaunchUri;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getExternalCampaignId() {
        return externalCampaignId;
    }

    public String getDecisionId() {
        return decisionId;
    }

    public String getDynamicParameterId() {
        return dynamicParameterId;
    }

    /**
     * A HashMap argument is stored as-is, so later changes by the caller show through
     * getReportProperties. Any other map is copied into a new HashMap, and null leaves the current
     * value in place.
     */
    public void setReportProperties(Map<String, String> reportProperties) {
        if (reportProperties instanceof HashMap)
            this.reportProperties = (HashMap<String, String>) reportProperties;
        else if (reportProperties != null)
            this.reportProperties = new HashMap<>(reportProperties);
    }

    /**
     * Returns the stored map itself, so callers share it with this token.
     */
    public Map<String, String> getReportProperties() {
        return reportProperties;
    }

    /**
     * Linear scan returning the first entry whose getType matches, or null when none does. Because
     * getType maps a missing type to UNKNOWN, asking for UNKNOWN finds entries with no recognized
     * type. The list is iterated directly, so it must be non-null.
     */
    public DeliveryMethodData getDeliveryMethodByType(DeliveryMethodData.Type type) {
        for (DeliveryMethodData data : deliveryMethods) {
            if (data.getType() == type) {
                return data;
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Token.class != obj.getClass()) {
            return false;
        }

        Token token = (Token) obj;

        // Primitives first, then each object field null-safely; appUuid is never compared, so
        // tokens differing only there are equal.
        if (catalogId != token.catalogId) {
            return false;
        }
        if (preselected != token.preselected) {
            return false;
        }
        if (createdAt != token.createdAt) {
            return false;
        }
        if (monetized != token.monetized) {
            return false;
        }
        if (catalogAppId != null ? !catalogAppId.equals(token.catalogAppId) : token.catalogAppId != null) {
            return false;
        }
        // List equality calls DeliveryMethodData.equals element by element and in order.
        if (deliveryMethods != null ? !deliveryMethods.equals(token.deliveryMethods) : token.deliveryMethods != null) {
            return false;
        }
        if (clickUrlEndpointSuffix != null ? !clickUrlEndpointSuffix.equals(token.clickUrlEndpointSuffix)
                : token.clickUrlEndpointSuffix != null) {
            return false;
        }
        if (trackingUrl != null ? !trackingUrl.equals(token.trackingUrl) : token.trackingUrl != null) {
            return false;
        }
        if (externalCampaignId != null ? !externalCampaignId.equals(token.externalCampaignId)
                : token.externalCampaignId != null) {
            return false;
        }
        if (decisionId != null ? !decisionId.equals(token.decisionId) : token.decisionId != null) {
            return false;
        }
        if (dynamicParameterId != null ? !dynamicParameterId.equals(token.dynamicParameterId)
                : token.dynamicParameterId != null) {
            return false;
        }
        if (appTitle != null ? !appTitle.equals(token.appTitle) : token.appTitle != null) {
            return false;
        }
        if (iconUrl != null ? !iconUrl.equals(token.iconUrl) : token.iconUrl != null) {
            return false;
        }
        if (clickUrlEndpoint != null ? !clickUrlEndpoint.equals(token.clickUrlEndpoint) : token.clickUrlEndpoint != null) {
            return false;
        }
        if (reportProperties != null ? !reportProperties.equals(token.reportProperties) : token.reportProperties != null) {
            return false;
        }
        if (postInstallUri != null ? !postInstallUri.equals(token.postInstallUri) : token.postInstallUri != null) {
            return false;
        }
        // Negated mismatch test: true when both postLaunchUri values are null or equal.
        return !(postLaunchUri != null ? !postLaunchUri.equals(token.postLaunchUri) : token.postLaunchUri != null);
    }

    @Override
    public int hashCode() {
        // Hashes only fields that equals also compares, so equal tokens get equal hashes;
        // preselected, createdAt, monetized, the title, icon, click endpoint and report properties
        // are left out of the hash.
        return Objects.hash(catalogAppId, catalogId, deliveryMethods, clickUrlEndpointSuffix, trackingUrl,
                externalCampaignId, decisionId, dynamicParameterId, postInstallUri, postLaunchUri);
    }
}
