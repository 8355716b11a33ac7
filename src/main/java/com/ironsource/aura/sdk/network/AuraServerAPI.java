/*
 * Builds the SDK's HTTP requests to the Aura server and submits them through the shared
 * VolleyRequestManager.INSTANCE. Most public methods follow one path: fill a query map with the
 * API token under "tk", the client descriptor JSON under "cd", the caller's extra params and
 * endpoint-specific values. They then turn it into a URI with UriBuilder under an endpoint path
 * segment, wrap it in a typed request class, set the shared retry policy, and return the request
 * that performRequest hands back. When an AutomationHelper injection flag is on for the context,
 * the URL is replaced by a fixed file name or value. The class holds no state; every method is
 * static.
 */
package com.ironsource.aura.sdk.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ironsource.aura.infra.VolleyRequestManager;
import com.ironsource.aura.sdk.api.GdprManager;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyDto;
import com.ironsource.aura.sdk.feature.offers.AppsProcessor;
import com.ironsource.aura.sdk.feature.offers.FeedProcessor;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.BestCampaignsData;
import com.ironsource.aura.sdk.feature.offers.model.OfferField;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.feature.promotions.api.AppsPromotionRequest;
import com.ironsource.aura.sdk.feature.promotions.api.EligiblePromotions;
import com.ironsource.aura.sdk.feature.promotions.api.PrioritizedPromotions;
import com.ironsource.aura.sdk.feature.promotions.data.Mapper;
import com.ironsource.aura.sdk.feature.promotions.data.PackageDto;
import com.ironsource.aura.sdk.feature.updates.UpdatesData;
import com.ironsource.aura.sdk.network.volley.requests.AppPromotionServerRequest;
import com.ironsource.aura.sdk.network.volley.requests.BestCampaignsRequest;
import com.ironsource.aura.sdk.network.volley.requests.LoadAndProcessOfferRequest;
import com.ironsource.aura.sdk.network.volley.requests.LoadAppsRequest;
import com.ironsource.aura.sdk.network.volley.requests.LoadAttributionStrategyRequest;
import com.ironsource.aura.sdk.network.volley.requests.LoadSettingsRequest;
import com.ironsource.aura.sdk.network.volley.requests.LoadUpdatesRequest;
import com.ironsource.aura.sdk.utils.AutomationHelper;
import com.ironsource.aura.sdk.utils.UriBuilder;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AuraServerAPI {
    //app promotion
    public static Request<AuraResponse<PrioritizedPromotions>> getAppPromotionList(SdkContext sdkContext, String serverEndpoint, String
            serverApiToken, ClientDescriptor clientDescriptor, Map<String, String> additionalOffersRequestParams, AppsPromotionRequest request,
                                                                                   Response.Listener<AuraResponse<PrioritizedPromotions>> listener, Response.ErrorListener errorListener) {
        // Build the GET request uri
        // <serverUrl>/appPromotion

        Map<String, String> qMap = new HashMap<>();
        // Because the caller's map is merged with putAll after this, an extra entry keyed "tk" or
        // "cd" replaces the token or descriptor.
        qMap.put("tk", serverApiToken);

        List<EligiblePromotions> eligiblePromotions = request.getEligiblePromotions();
        // The parameter is sent only for a non-empty list, which also keeps joinPromotionTypeNames
        // from ever receiving an empty list.
        if (!eligiblePromotions.isEmpty()) {
            qMap.put("eligiblePromotions",
                    joinPromotionTypeNames(eligiblePromotions));
        }

        qMap.put("cd", clientDescriptor.toJsonString());
        // Caller params override tk and cd here, but the later apps and maxAmount puts override
        // any caller entry with those names.
        qMap.putAll(additionalOffersRequestParams);


        // Mapper combines the install blacklist and launch whitelist into PackageDto entries; they
        // go out as one JSON array in "apps" only when at least one entry results.
        List<PackageDto> apps = new Mapper(request.getInstallBlackListedPackage(), request.getLaunchWhiteListedPackage()).map();
        if (!apps.isEmpty()) {
            qMap.put("apps", new Gson().toJson(apps));
        }
        // maxAmount is always sent, as the decimal text of getMaxAppsAmount.
        qMap.put("maxAmount", String.valueOf(request.getMaxAppsAmount()));
        String url = UriBuilder.build(serverEndpoint,
                new String[]{"appPromotion"},
                qMap
        ).toString();
        // The URI is built before this check, so with app promotion injection on it is discarded
        // and the request gets the bare file name app_promotion.json, with no token, descriptor or
        // query.
        if (AutomationHelper.isAppPromotionInjectionEnabled(sdkContext.getContext())) {
            url = "app_promotion.json";
        }

        Request<AuraResponse<PrioritizedPromotions>> sr = new AppPromotionServerRequest(url, request, listener, errorListener);
        // Unlike the offer methods, which invalidate only when the offer request asks to ignore
        // cache, the promotion request's cache entry is invalidated on every call.
        VolleyRequestManager.INSTANCE.invalidateRequestCache(sdkContext.getContext(), sr);
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(sdkContext.getContext(), sr);
    }

    /**
     * Appends "," after each type name and then cuts the last character, so types A and B build
     * "A,B," and return "A,B". The list must be non-empty: an empty one would call substring(0,
     * -1) and throw StringIndexOutOfBoundsException.
     */
    private static String joinPromotionTypeNames(List<EligiblePromotions> eligiblePromotions) {
        StringBuilder eligiblePromotionString = new StringBuilder();
        for (EligiblePromotions eligiblePromotion : eligiblePromotions) {
            eligiblePromotionString.append(eligiblePromotion.getPromotionTypeName())
                    .append(",");
        }

        String stringValue = eligiblePromotionString.toString();
        return stringValue.substring(0, stringValue.length() - 1);
    }

    public static Request<AuraResponse<List<AppData>>> getApps(SdkContext sdkContext,
                                                               AppsProcessor appsProcessor,
                                                               String serverEndpoint,
                                                               String serverApiToken,
                                                               ClientDescriptor clientDescriptor,
                                                               Map<String, String> commonRequestParams,
                                                               OfferRequest offerRequest,
                                                               Response.Listener<AuraResponse<List<AppData>>> listener,
                                                               Response.ErrorListener errorListener) {

        // The descriptor is stored on the offer request first; the query below serializes
        // offerRequest.getClientDescriptor(), not the parameter directly.
        offerRequest.setClientDescriptor(sdkContext, clientDescriptor);

        String url;
        // With app data injection on, the URL is the fixed file name app_datas.json, and the
        // token, descriptor and ids are not used.
        if (AutomationHelper.isAppDataInjectionEnabled(sdkContext.getContext())) {
            url = "app_datas.json";
        } else {
            // Build the GET request uri
            Map<String, String> qMap = new HashMap<>();
            qMap.put("tk", serverApiToken);
            qMap.put("cd", offerRequest.getClientDescriptor().toJsonString());
            qMap.putAll(commonRequestParams);
            // The id array from getAppsUIDs wins; only when it is null is the single UID wrapped
            // in a one-element array.
            String[] appsIds = offerRequest.getAppsUIDs() != null ? offerRequest.getAppsUIDs() : new String[]{offerRequest.getUID()};
            // The ids are comma-joined into one path segment after "apps", so ids {"x","y"} give
            // the segments apps and x,y. A non-null but empty id array would make joinStrings
            // throw.
            url = UriBuilder.build(serverEndpoint,
                    new String[]{"apps", joinStrings(appsIds)},
                    qMap).toString();
        }

        Request<AuraResponse<List<AppData>>> sr = new LoadAppsRequest(appsProcessor, url, offerRequest, listener, errorListener);

        // The cache entry is invalidated only when the offer request asks to ignore cache;
        // otherwise it is left as is.
        if (offerRequest.isIgnoreCache()) {
            VolleyRequestManager.INSTANCE.invalidateRequestCache(sdkContext.getContext(), sr);
        }
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(sdkContext.getContext(), sr);
    }

    public static Request<AuraResponse<BestCampaignsData>> getBestCampaigns(SdkContext sdkContext,
                                                                            AppsProcessor appsProcessor,
                                                                            String serverEndpoint,
                                                                            String serverApiToken,
                                                                            ClientDescriptor clientDescriptor,
                                                                            Map<String, String> commonRequestParams,
                                                                            OfferRequest offerRequest,
                                                                            Response.Listener<AuraResponse<BestCampaignsData>> listener,
                                                                            Response.ErrorListener errorListener) {

        offerRequest.setClientDescriptor(sdkContext, clientDescriptor);

        // Build the GET request uri
        Map<String, String> qMap = new HashMap<>();
        qMap.put("tk", serverApiToken);
        qMap.put("cd", offerRequest.getClientDescriptor().toJsonString());
        qMap.putAll(commonRequestParams);
        // The delivery method goes in "dm" only when one is set, in its asString form.
        if (offerRequest.getDeliveryMethodDataType() != null) {
            qMap.put("dm", offerRequest.getDeliveryMethodDataType().asString());
        }
        Set<String> appsBlackList = offerRequest.getAppsBlackList();
        // blacklistApps is sent only for a non-empty set, which keeps joinStrings from receiving
        // an empty array; the names follow the set's iteration order.
        if (!appsBlackList.isEmpty()) {
            qMap.put("blacklistApps", joinStrings(appsBlackList.toArray(new String[appsBlackList.size()])));
        }
        // maxAmount and channelId are always sent as decimal strings, and because they are put
        // after putAll they override caller entries of the same name.
        qMap.put("maxAmount", String.valueOf(offerRequest.getMaxAppsAmount()));
        qMap.put("channelId", String.valueOf(offerRequest.getChannelId()));

        // There is no injection check here, so bestCampaigns always targets the server endpoint.
        String url = UriBuilder.build(serverEndpoint,
                new String[]{"bestCampaigns"},
                qMap).toString();

        Request<AuraResponse<BestCampaignsData>> sr = new BestCampaignsRequest(appsProcessor, url, offerRequest, listener, errorListener);

        if (offerRequest.isIgnoreCache()) {
            VolleyRequestManager.INSTANCE.invalidateRequestCache(sdkContext.getContext(), sr);
        }
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(sdkContext.getContext(), sr);
    }

    /**
     * Produces a URL string carrying only tk and cd, with no path segment, and sends nothing; the
     * descriptor arrives already serialized as text.
     */
    public static String getClickUrlEndpointWithQueryParams(String serverEndpoint, String serverApiToken, String clientDescriptor) {

        Map<String, String> qMap = new HashMap<>();
        qMap.put("tk", serverApiToken);
        qMap.put("cd", clientDescriptor);
        String url = UriBuilder.build(serverEndpoint, qMap).toString();
        return url;
    }

    public static Request<AuraResponse<ProductFeedData>> getFeed(SdkContext sdkContext,
                                                                 FeedProcessor feedProcessor,
                                                                 String serverEndpoint,
                                                                 String serverApiToken,
                                                                 ClientDescriptor clientDescriptor,
                                                                 Map<String, String> additionalOffersRequestParams,
                                                                 OfferRequest offerRequest,
                                                                 Response.Listener<AuraResponse<ProductFeedData>> listener,
                                                                 Response.ErrorListener errorListener) {
        // getFeed and getFeeds differ only in this first path segment, "feed" versus "feeds"; both
        // delegate to buildFeedRequest.
        String searchType = "feed";

        return buildFeedRequest(sdkContext, feedProcessor, searchType, serverEndpoint, serverApiToken, clientDescriptor,
                additionalOffersRequestParams, offerRequest, listener, errorListener);
    }

    private static Request<AuraResponse<ProductFeedData>> buildFeedRequest(SdkContext sdkContext,
                                                                           FeedProcessor feedProcessor,
                                                                           String searchType,
                                                                           String serverEndpoint,
                                                                           String serverApiToken,
                                                                           ClientDescriptor clientDescriptor,
                                                                           Map<String, String> additionalOffersRequestParams,
                                                                           OfferRequest offerRequest,
                                                                           Response.Listener<AuraResponse<ProductFeedData>> listener,
                                                                           Response.ErrorListener errorListener) {
        offerRequest.setClientDescriptor(sdkContext, clientDescriptor);

        String url;

        // With product feed injection on, the offer's UID itself becomes the URL, with no path
        // segments or query.
        if (AutomationHelper.isProductFeedInjectionEnabled(sdkContext.getContext())) {
            url = offerRequest.getUID();
        } else {
            // Build the GET request uri
            Map<String, String> qMap = new HashMap<>();
            qMap.put("tk", serverApiToken);
            qMap.put("cd", offerRequest.getClientDescriptor().toJsonString());
            qMap.putAll(additionalOffersRequestParams);

            if (offerRequest.getDeliveryMethodDataType() != null) {
                qMap.put("dm", offerRequest.getDeliveryMethodDataType().asString());
            }
            // fields, categories and tags are each sent only when non-null; a non-null but empty
            // set or array would reach a join helper that throws on empty input.
            if (offerRequest.getFields() != null) {
                qMap.put("fields", joinOfferFields(offerRequest.getFields()));
            }
            if (offerRequest.getCategoryIds() != null) {
                qMap.put("categories", joinInts(offerRequest.getCategoryIds()));
            }
            if (offerRequest.getTagIds() != null) {
                qMap.put("tags", joinInts(offerRequest.getTagIds()));
            }
            Set<String> appsBlackList = offerRequest.getAppsBlackList();
            // blacklistApps is skipped for an empty set, so joinStrings never sees an empty array
            // from here.
            if (!appsBlackList.isEmpty()) {
                qMap.put("blacklistApps", joinStrings(appsBlackList.toArray(new String[appsBlackList.size()])));
            }

            // metadataOnly is sent as "true" only for properties-only requests; otherwise the key
            // is left out rather than sent as false.
            if (offerRequest.isPropertiesOnly()) {
                qMap.put("metadataOnly", String.valueOf(true));
            }

            // The search type and the offer UID form two path segments, e.g. "feeds" and UID u
            // give feeds then u under the endpoint.
            url = UriBuilder.build(serverEndpoint,
                    new String[]{searchType, offerRequest.getUID()},
                    qMap).toString();
        }

        Request<AuraResponse<ProductFeedData>> sr = new LoadAndProcessOfferRequest(feedProcessor, url, offerRequest, listener, errorListener);
        // As with getApps, the cache entry is invalidated only when the offer request asks to
        // ignore cache.
        if (offerRequest.isIgnoreCache()) {
            VolleyRequestManager.INSTANCE.invalidateRequestCache(sdkContext.getContext(), sr);
        }
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(sdkContext.getContext(), sr);
    }

    public static Request<AuraResponse<ProductFeedData>> getFeeds(SdkContext sdkContext,
                                                                  FeedProcessor feedProcessor,
                                                                  String serverEndpoint,
                                                                  String serverApiToken,
                                                                  ClientDescriptor clientDescriptor,
                                                                  Map<String, String> additionalOffersRequestParams,
                                                                  OfferRequest offerRequest,
                                                                  Response.Listener<AuraResponse<ProductFeedData>> listener,
                                                                  Response.ErrorListener errorListener) {
        String searchType = "feeds";
        return buildFeedRequest(sdkContext, feedProcessor, searchType, serverEndpoint, serverApiToken, clientDescriptor,
                additionalOffersRequestParams, offerRequest, listener, errorListener);

    }

    /**
     * Copies the set into a list so it can be indexed, lowercases each field's toString, and
     * comma-joins the results in the set's iteration order. The set must be non-empty, since
     * joinStrings throws on an empty array.
     */
    private static String joinOfferFields(Set<OfferField> fields) {
        ArrayList<OfferField> offerFields = new ArrayList<>(fields);
        String[] fieldsString = new String[offerFields.size()];
        for (int i = 0; i < offerFields.size(); i++) {
            fieldsString[i] = offerFields.get(i).toString().toLowerCase();
        }
        return joinStrings(fieldsString);
    }

    /**
     * Sends a plain GET to a ready-made URL with the shared retry policy; there is no cache
     * invalidation and the listener gets the raw response string.
     */
    public static Request<String> reportAppImpression(Context context,
                                                      String url,
                                                      Response.Listener<String> listener,
                                                      Response.ErrorListener errorListener) {
        Request<String> sr = new StringRequest(com.android.volley.Request.Method.GET, url, listener, errorListener);
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(context, sr);
    }

    public static Request<String> reportTracking(Context context,
                                                 String url,
                                                 String param,
                                                 Response.Listener<String> listener,
                                                 Response.ErrorListener errorListener) {
        // The event value is appended as "&e=" without encoding, so url must already hold a query
        // string; e.g. base?x=1 with param open gives base?x=1&e=open.
        String urlParam = url + "&e=" + param;
        Request<String> sr = new StringRequest(com.android.volley.Request.Method.GET, urlParam, listener, errorListener);
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(context, sr);
    }

    public static Request<String> sendGdprDetails(Context context, String url, final Map<String, Object> params, final GdprManager.RequestListener listener) {

        // Adapts Volley callbacks to the GdprManager listener: any response body counts as
        // success, and a null listener makes both callbacks no-ops.
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        };

        // An anonymous StringRequest subclass overrides the body and its content type so the
        // params map is POSTed as JSON.
        Request<String> sr = new StringRequest(com.android.volley.Request.Method.POST, url, successListener, errorListener) {
            @Override
            public byte[] getBody() {
                // The map is serialized with the shared Gson only when Volley asks for the body,
                // so changes made to it before then are included. getBytes uses the platform
                // default charset, which on Android is UTF-8 and matches the declared content
                // type.
                return Utils.getSharedGson().toJson(params).getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(context, sr);

    }

    public static Request<AuraResponse<Map<String, String>>> getSettings(final SdkContext sdkContext, String serverEndpoint,
                                                                         String serverApiToken, long ttl,
                                                                         long softTtl, ClientDescriptor clientDescriptor,
                                                                         Map<String, String> additionalOffersRequestParams,
                                                                         Response.Listener<AuraResponse<Map<String, String>>> listener,
                                                                         Response.ErrorListener errorListener) {
        String url;
        // With config injection on, the URL is the fixed file name config.json and the token and
        // descriptor are not sent.
        if (AutomationHelper.isConfigInjectionEnabled(sdkContext.getContext())) {
            url = "config.json";
        } else {
            // Build the GET request uri
            Map<String, String> qMap = new HashMap<>();
            qMap.put("tk", serverApiToken);
            qMap.put("cd", clientDescriptor.toJsonString());
            qMap.putAll(additionalOffersRequestParams);

            url = UriBuilder.build(serverEndpoint,
                    new String[]{"config"},
                    qMap
            ).toString();
        }

        // ttl, softTtl and the descriptor are passed to LoadSettingsRequest; unlike the offer
        // methods, this request's cache entry is never invalidated here.
        Request<AuraResponse<Map<String, String>>> sr = new LoadSettingsRequest(url, ttl, softTtl, clientDescriptor, listener, errorListener);
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());
        return VolleyRequestManager.INSTANCE.performRequest(sdkContext.getContext(), sr);
    }

    public static Request<AuraResponse<AttributionStrategyDto>> getAttributionStrategy(Context context, String serverEndpoint, String packageName,
                                                                                       Response.Listener<AuraResponse<AttributionStrategyDto>> listener,
                                                                                       Response.ErrorListener errorListener) {

        // The endpoint is used as given, with no token, descriptor or query; packageName matters
        // only when injection is on, where it selects a per-package payload file.
        String url = serverEndpoint;

        if (AutomationHelper.isSystemInstallerAttributionInjectionEnabled(context)) {
            url = AutomationHelper.getAttributionPayloadFileForPackage(packageName);
        }

        // No retry policy is set here, unlike the other methods, so the request keeps whatever
        // policy it already carries.
        Request<AuraResponse<AttributionStrategyDto>> sr = new LoadAttributionStrategyRequest(url, listener, errorListener);
        return VolleyRequestManager.INSTANCE.performRequest(context, sr);
    }

    /**
     * Appends "," after each string and deletes the last character, so {"a","b"} builds "a,b," and
     * returns "a,b". Callers must pass at least one element: on an empty array delete(-1, 0)
     * throws StringIndexOutOfBoundsException.
     */
    private static String joinStrings(String[] strings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : strings) {
            stringBuilder.append(string);
            stringBuilder.append(",");
        }
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()); //delete the last ","
        return stringBuilder.toString();
    }

    /**
     * Works like joinStrings for ints, so {3, 7} returns "3,7"; an empty array throws for the same
     * reason.
     */
    private static String joinInts(int[] ints) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int nInt : ints) {
            stringBuilder.append(nInt);
            stringBuilder.append(",");
        }
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length()); //delete the last ","
        return stringBuilder.toString();
    }


    public static Request<AuraResponse<UpdatesData>> getUpdates(final Context context, ClientDescriptor clientDescriptor,
                                                                Map<String, String> additionalRequestParams, String serverApiToken,
                                                                String serverEndpoint, String packages,
                                                                Response.Listener<AuraResponse<UpdatesData>> listener,
                                                                Response.ErrorListener errorListener) {

        String url;
        // With app updates injection on, the URL is the fixed file name appsUpdates.json and the
        // packages string is not sent.
        if (AutomationHelper.isAppUpdatesInjectionEnabled(context)) {
            url = "appsUpdates.json";
        } else {
            // Build the GET request uri
            Map<String, String> qMap = new HashMap<>();
            qMap.put("tk", serverApiToken);
            qMap.put("cd", clientDescriptor.toJsonString());
            // The packages string is passed as given and is put before putAll, so a caller param
            // named "packages" would replace it.
            qMap.put("packages", packages);
            qMap.putAll(additionalRequestParams);

            url = UriBuilder.build(serverEndpoint,
                    new String[]{"appsUpdate"},
                    qMap
            ).toString();
        }

        // No cache invalidation is done for updates; the request is only given the shared retry
        // policy before being submitted.
        Request<AuraResponse<UpdatesData>> sr = new LoadUpdatesRequest(url, listener, errorListener);
        sr.setRetryPolicy(VolleyRequestManager.INSTANCE.createRetryPolicy());

        return VolleyRequestManager.INSTANCE.performRequest(context, sr);
    }

}
