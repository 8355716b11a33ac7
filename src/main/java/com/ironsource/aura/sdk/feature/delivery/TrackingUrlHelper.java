/*
 * Turns each reported delivery event into one retryable tracking request and hands it to the
 * shared RetryableRequestManager. The public report methods only choose the event name, the
 * package and the listener class. All of them end in sendTrackingRequest. It adds the event and a
 * client timestamp to the URL, packs product, event, package, final URL and the report properties
 * as JSON into extra data, and applies one fixed retry policy. A null or empty URL ends the report
 * with only a debug log.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.text.TextUtils;

import com.ironsource.aura.infra.RetryPolicy;
import com.ironsource.aura.infra.RetryableRequest;
import com.ironsource.aura.infra.RetryableRequestListener;
import com.ironsource.aura.infra.RetryableRequestManager;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.model.Token;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.UrlParamUtils;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class TrackingUrlHelper {

    /**
     * Every request this helper builds uses this same policy instance.
     */
    private static final RetryPolicy DEFAULT_RETRY_POLICY = new RetryPolicy(4, 25, 5000L, true);
    /**
     * Each event string is sent both as the e query value and under the event extra key, so
     * changing one changes what the receiver sees.
     */
    public static final String EVENT_IMPRESSION = "impression";
    public static final String EVENT_LAUNCH = "launch";
    public static final String EVENT_CAMPAIGN_CHOSEN = "campaign_chosen";
    public static final String EVENT_NOTIFICATION_IMPRESSION = "notification_impression";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EVENT_INSTALL_SUCCESS = "install-success";

    /**
     * Passes null extra data, so sendTrackingRequest starts from a new empty map.
     */
    private static void reportTrackingUrl(SdkContext sdkContext, String url, String event, String app, Map<String, String> reportProperties, Class<? extends RetryableRequestListener> responseClass) {
        sendTrackingRequest(sdkContext, url, event, app, reportProperties, responseClass, null);
    }

    /**
     * URL, package and report properties come from the token, and the caller picks the listener
     * class and may add extra entries. The fixed keys are written afterwards, so a caller entry
     * named product, event, package_name, url or extra_report_properties is replaced.
     */
    public static void reportCampaignChosen(SdkContext sdkContext, Token token, Class<? extends RetryableRequestListener> responseClass, Map<String, String> additionalReportProperties) {
        sendTrackingRequest(sdkContext, token.getTrackingUrl(), EVENT_CAMPAIGN_CHOSEN, token.getPackageName(), token.getReportProperties(), responseClass, additionalReportProperties);
    }

    public static void reportInstallSuccess(SdkContext sdkContext, String trackingUrl, String app, Map<String, String> reportProperties) {
        reportTrackingUrl(sdkContext, trackingUrl, EVENT_INSTALL_SUCCESS, app, reportProperties, RetryableTrackingUrlRequestListener.class);
    }

    public static void reportLaunch(SdkContext sdkContext, String trackingUrl, String app, Map<String, String> reportProperties) {
        reportTrackingUrl(sdkContext, trackingUrl, EVENT_LAUNCH, app, reportProperties, RetryableTrackingUrlRequestListener.class);
    }

    /**
     * Generic form for events without their own method; the event string is used as given and is
     * not checked against the constants.
     */
    public static void reportTrackingEvent(SdkContext sdkContext, String event, String trackingUrl, String app, Map<String, String> reportProperties) {
        reportTrackingUrl(sdkContext, trackingUrl, event, app, reportProperties, RetryableTrackingUrlRequestListener.class);
    }

    private static void sendTrackingRequest(SdkContext sdkContext, String url, String event, String app,
                                            Map<String, String> reportProperties, Class<? extends RetryableRequestListener> responseClass, Map<String, String> extraMetaData) {

        // TextUtils.isEmpty is true for null as well as for an empty string, so neither case sends
        // anything.
        if (TextUtils.isEmpty(url)) {
            ALog.INSTANCE.d("Tracking url is empty for app: " + app + " unable to report " + event + " event");
            return;
        }

        // The URL after both additions is the one that is both requested and stored under the url
        // key.
        String requestUrl = UrlParamUtils.appendQueryParamToUrl(url, "e", event);
        requestUrl = UrlParamUtils.appendClientTimestampToUrl(requestUrl);

        Map<String, String> extraData = extraMetaData;

        if (extraData == null) {
            extraData = new HashMap<>();
        }
        extraData.put("product", sdkContext.getProduct());
        extraData.put("event", event);
        extraData.put("package_name", app);
        extraData.put("url", requestUrl);
        extraData.put("extra_report_properties", Utils.getSharedGson().toJson(reportProperties));

        // The method code and the retry policy are the same for every event; only the response
        // class differs between callers.
        RetryableRequest request = new RetryableRequest.Builder().setUrl(requestUrl)
                .setMethod(0)
                .setRetryPolicy(DEFAULT_RETRY_POLICY)
                .setExtraData(extraData)
                .setResponseClass(responseClass).build();

        RetryableRequestManager.getInstance(sdkContext.getContext()).performRequest(request);
    }
}
