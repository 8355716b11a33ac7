/*
 * Gson-mapped click details taken from the server's JSON. They hold the advertiser click URL, a
 * cid, an external campaign id, a click token and a retry flag. fromJson parses them with the
 * shared Gson instance and logs an error when the result is null. Fields missing from the JSON
 * stay null, and retry stays false, since the getters only read what Gson filled in.
 */
package com.ironsource.aura.sdk.feature.delivery;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

public class OfferClickData {
    @Nullable
    @SerializedName("advertiser_click_url")
    private String clickUrl;

    @Nullable
    @SerializedName("cid")
    private String cid;

    @Nullable
    @SerializedName("external_campaign_id")
    private String campaignId;

    @Nullable
    @SerializedName("click_token")
    private String clickToken;

    @SerializedName("retry")
    private boolean retry;

    /**
     * A JSON null element gives a null result, which is logged and returned as it is. Callers must
     * check for null before using the result.
     */
    public static OfferClickData fromJson(JsonElement clickData) {
        OfferClickData offerClickData = Utils.getSharedGson().fromJson(clickData, OfferClickData.class);
        if (offerClickData == null) {
            ALog.INSTANCE.e("Failed to parse OfferClickData json from server:\n" + clickData);
        }

        return offerClickData;
    }

    @Nullable
    public String getCampaignId() {
        return campaignId;
    }

    @Nullable
    public String getCid() {
        return cid;
    }

    @Nullable
    public String getClickToken() {
        return clickToken;
    }

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isRetry() {
        return retry;
    }
}
