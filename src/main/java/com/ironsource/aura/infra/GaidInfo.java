/*
 * Immutable value holding an advertising ID and its limit-ad-tracking flag, with JSON field names
 * fixed by the annotations and value-based equality.
 */
package com.ironsource.aura.infra;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for Google Advertising ID data
 */

public class GaidInfo {

    @SerializedName("gaid")
    private final String gaid;

    /**
     * Serialized under 'limited_ad_tracking_enabled', so renaming the Java field does not change
     * the JSON.
     */
    @SerializedName("limited_ad_tracking_enabled")
    private final boolean limitAdTrackingEnabled;

    public GaidInfo(String gaid, boolean limitAdTrackingEnabled) {
        this.gaid = gaid;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    public String getGaid() {
        return gaid;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }

    @Override
    public String toString() {
        return "{" +
            "Gaid='" + gaid + '\'' +
            ", limitAdTrackingEnabled=" + limitAdTrackingEnabled +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GaidInfo gaidInfo = (GaidInfo) o;

        if (limitAdTrackingEnabled != gaidInfo.limitAdTrackingEnabled) {
            return false;
        }
        // Two null IDs count as equal, consistent with hashCode using 0 for a null ID.
        return gaid != null ? (gaid.equals(gaidInfo.gaid)) : gaidInfo.gaid == null;
    }

    @Override
    public int hashCode() {
        int result = gaid != null ? gaid.hashCode() : 0;
        // Standard 31-multiplier combination; e.g. a null ID with tracking limited gives 31 * 0 +
        // 1 = 1.
        result = 31 * result + (limitAdTrackingEnabled ? 1 : 0);
        return result;
    }
}
