/*
 * Loads offer data from the server (single apps, app lists, app feeds, product feeds and best
 * campaigns), each in an asynchronous form and a blocking form. The asynchronous calls check the
 * enabled flag and the request's validity, then ask the client descriptor to build itself. A
 * descriptor-ready listener then sends the request, and a response listener validates the result
 * and reports failures. The blocking calls run the same checks, require a worker thread, build the
 * descriptor synchronously and wait on a Volley RequestFuture. The listeners read this instance's
 * package-private fields directly and call back into its filtering, validation and failure-report
 * helpers.
 */
package com.ironsource.aura.sdk.feature.offers;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.ironsource.aura.infra.VolleyRequestManager;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.infra.VolleyUtils;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.ApiDisabledException;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.AppFeedData;
import com.ironsource.aura.sdk.feature.offers.model.BestCampaignsData;
import com.ironsource.aura.sdk.feature.offers.model.OfferData;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.AuraServerAPI;
import com.ironsource.aura.sdk.network.volley.requests.LoadAndProcessOfferRequest;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Offers implements OffersApi {

    /**
     * Receives every event sent by sendFailureReport.
     */
    private final AnalyticsReportManager reportManager;
    /**
     * The token, URL container, context, descriptor and processors are package-private because the
     * descriptor-ready listeners read them directly when they build their server calls.
     */
    String apeToken;
    Aura.ServerUrlContainer serverUrlContainer;
    SdkContext sdkContext;
    ClientDescriptor clientDescriptor;
    AppsProcessor appsProcessor;
    FeedProcessor feedProcessor;
    /**
     * Passed unchanged to every server call made here and by the listeners.
     */
    final Map<String, String> serverParams;
    /**
     * Every public load method checks this flag first, directly or through getApps or getAppsSync.
     * When it is false, async calls fail through the listener with ApiDisabledException and sync
     * calls throw that exception. It starts true and only setEnabled changes it.
     */
    private boolean enabled;

    public Offers(SdkContext sdkContext, Aura.ServerUrlContainer serverUrlContainer, Map<String, String> serverParams) {
        this.sdkContext = sdkContext;
        this.reportManager = sdkContext.getReportManager();
        // The ape token is read from the context only once, at construction.
        this.apeToken = sdkContext.getApeToken();
        this.serverUrlContainer = serverUrlContainer;
        this.clientDescriptor = sdkContext.getClientDescriptor();
        this.appsProcessor = new AppsProcessor(sdkContext);
        this.feedProcessor = new FeedProcessor(sdkContext);
        this.enabled = true;
        this.serverParams = serverParams;
    }

    @Override
    public void addProductFeedProcessor(final ProductFeedProcessor productFeedProcessor) {
        feedProcessor.addAdditionalProcessor(productFeedProcessor);
    }

    /**
     * Cancels every queued Volley request that is a LoadAndProcessOfferRequest with the given feed
     * GUID. Requests of any other type never match the filter.
     */
    @Override
    public void cancelRequest(final String feedGuid) {
        final RequestQueue.RequestFilter filter = new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(final Request<?> request) {
                if (request instanceof LoadAndProcessOfferRequest) {
                    // equals is called on the argument, so a null feedGuid throws
                    // NullPointerException as soon as the filter meets a matching request type.
                    return feedGuid.equals(((LoadAndProcessOfferRequest) request).getFeedGuid());
                } else {
                    return false;
                }
            }
        };

        VolleyRequestManager.INSTANCE.cancelRequests(sdkContext.getContext(), filter);
    }

    /**
     * Built on getApps, which runs the enabled and validity checks. The list result is reduced to
     * its first element, and an empty list becomes an InvalidOfferException.
     */
    @Override
    public void getApp(OfferRequest offerRequest, final OnLoadOfferListener<AppData> loadListener) {
        getApps(offerRequest, new OnLoadOfferListener<List<AppData>>() {

            @Override
            public void onOfferLoaded(AuraResponse<List<AppData>> apps, boolean cached) {
                if (apps.getData().isEmpty()) {
                    loadListener.onOfferLoadFailed(new InvalidOfferException("Empty app list"));
                    return;
                }
                // The single app gets a new AuraResponse that carries the list response's
                // loaded-from-cache flag.
                loadListener.onOfferLoaded(new AuraResponse<>(apps.getData().get(0), apps.isLoadedFromCache()), cached);
            }

            @Override
            public void onOfferLoadFailed(Exception e) {
                loadListener.onOfferLoadFailed(e);
            }
        });
    }

    /**
     * An invalid request fails at once on the calling thread, with no descriptor build and no
     * network work.
     */
    @Override
    public void getAppFeed(OfferRequest offerRequest, OnLoadOfferListener<AppFeedData> loadListener) {
        if (!enabled) {
            loadListener.onOfferLoadFailed(new ApiDisabledException("OffersApi is disabled"));
            return;
        }
        if (offerRequest.isValid()) {
            // The result arrives later through FeedDescriptorReadyListener and then
            // FeedResponseListener, which delivers only the first feed.
            clientDescriptor.build(new FeedDescriptorReadyListener(this, offerRequest, loadListener));
        } else {
            loadListener.onOfferLoadFailed(new InvalidOfferException("Empty app feed UUID"));
        }
    }

    /**
     * The checks run in order: enabled flag, request validity, then worker thread. A disabled API
     * or an invalid request therefore throws its own exception even when called on the main
     * thread.
     */
    @Override
    public AuraResponse<AppFeedData> getAppFeedSync(OfferRequest offerRequest)
            throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException {
        if (!enabled) {
            throw new ApiDisabledException("OffersApi is disabled");
        }

        if (!offerRequest.isValid()) {
            throw new InvalidOfferException("Empty app feed UUID");
        }

        Utils.verifyWorkerThread();

        // Declared outside the try so the catch block can put the request URL into the thrown
        // exception.
        Request request = null;
        try {
            // The descriptor is built on this thread before the request is created, because the
            // descriptor is passed into the request.
            clientDescriptor.buildSync();

            RequestFuture<AuraResponse<ProductFeedData>> future = RequestFuture.newFuture();
            request = AuraServerAPI.getFeed(sdkContext, feedProcessor, serverUrlContainer.getServerUrl(), apeToken,
                    clientDescriptor, serverParams, offerRequest, future, future);
            // Blocks until the future completes. Failures reach the catch below as a VolleyError.
            AuraResponse<ProductFeedData> inputData = (AuraResponse<ProductFeedData>) VolleyUtils.requestAndWait(future, request);
            // As in FeedResponseListener, only the first feed is kept, and an empty feed list
            // throws IndexOutOfBoundsException.
            AppFeedData appFeedData = inputData.getData().getFeeds().get(0);
            ALog.INSTANCE.d("Got app feed data with " + appFeedData.getApps().size() + " apps from server");
            // A validation failure propagates as InvalidOfferException with no failure report,
            // unlike the best-campaigns and product-feed sync methods.
            validateOfferData(appFeedData, offerRequest.getOfferValidator());
            return new AuraResponse<>(appFeedData, inputData.isLoadedFromCache());
        } catch (VolleyError volleyError) {
            // This network-failure path also sends no failure report, only a log entry and the
            // exception.
            String errorMsg = "Failed to load app data from server: " + VolleyResponseListener.responseParser(volleyError);
            ALog.INSTANCE.e(errorMsg, ALog.Scope.DEV);
            throw new OfferLoadFailedException(errorMsg, request.getUrl(), volleyError);
        }
    }

    /**
     * Delegates every check and the network call to getAppsSync. It keeps only the first app and
     * wraps it with the original cache flag, so an empty list throws here rather than returning
     * nothing.
     */
    @Override
    public AuraResponse<AppData> getAppSync(OfferRequest offerRequest)
            throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException {
        AuraResponse<List<AppData>> inputData = this.getAppsSync(offerRequest);
        if (inputData.getData().isEmpty()) {
            throw new InvalidOfferException("Empty app list");
        }
        return new AuraResponse<>(inputData.getData().get(0), inputData.isLoadedFromCache());
    }

    @Override
    public void getApps(OfferRequest offerRequest, OnLoadOfferListener<List<AppData>> loadListener) {
        if (!enabled) {
            loadListener.onOfferLoadFailed(new ApiDisabledException("OffersApi is disabled"));
            return;
        }
        if (offerRequest.isValid()) {
            // AppsResponseListener forwards the list without validation.
            clientDescriptor.build(new AppsDescriptorReadyListener(this, loadListener, offerRequest));
        } else {
            loadListener.onOfferLoadFailed(new InvalidOfferException("Empty app UUID"));
        }
    }

    @Override
    public AuraResponse<List<AppData>> getAppsSync(OfferRequest offerRequest)
            throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException {
        if (!enabled) {
            throw new ApiDisabledException("OffersApi is disabled");
        }

        if (!offerRequest.isValid()) {
            throw new InvalidOfferException("Empty app UUID");
        }

        Utils.verifyWorkerThread();

        Request request = null;
        try {
            clientDescriptor.buildSync();

            RequestFuture<AuraResponse<List<AppData>>> future = RequestFuture.newFuture();
            request = AuraServerAPI.getApps(sdkContext, appsProcessor, serverUrlContainer.getServerUrl(), apeToken,
                    clientDescriptor, serverParams, offerRequest, future, future);
            // Unlike the other sync loaders, the app list is returned as received, with no
            // validator applied.
            AuraResponse<List<AppData>> appData = (AuraResponse<List<AppData>>) VolleyUtils.requestAndWait(future, request);
            ALog.INSTANCE.d("Got apps from server: " + Arrays.toString(appData.getData().toArray()));

            return appData;
        } catch (VolleyError volleyError) {
            String errorMsg = "Failed to load apps from server: " + VolleyResponseListener.responseParser(volleyError);
            ALog.INSTANCE.e(errorMsg, ALog.Scope.DEV);
            // The error is parsed again for the report instead of reusing errorMsg, so the report
            // holds only the parsed reason without the log prefix.
            sendFailureReport(offerRequest, "apps download - failed", VolleyResponseListener.responseParser(volleyError));
            throw new OfferLoadFailedException(errorMsg, request.getUrl(), volleyError);
        }
    }

    @Override
    public void getBestCampaigns(OfferRequest offerRequest, OnLoadOfferListener<BestCampaignsData> loadListener) {
        if (!enabled) {
            loadListener.onOfferLoadFailed(new ApiDisabledException("OffersApi is disabled"));
            return;
        }
        if (offerRequest.isValid()) {
            // The reply goes to BestCampaignsResponseListener, which validates the data and
            // reports failures.
            clientDescriptor.build(new BestCampaignsDescriptorReadyListener(this, loadListener, offerRequest));
        } else {
            loadListener.onOfferLoadFailed(new InvalidOfferException("Best campaign max apps amount is 0"));
        }
    }

    @Override
    public AuraResponse<BestCampaignsData> getBestCampaignsSync(OfferRequest offerRequest)
            throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException {
        if (!enabled) {
            throw new ApiDisabledException("OffersApi is disabled");
        }

        if (!offerRequest.isValid()) {
            throw new InvalidOfferException("Best campaign max apps amount is 0");
        }

        Utils.verifyWorkerThread();

        Request request = null;
        try {
            clientDescriptor.buildSync();

            RequestFuture<AuraResponse<BestCampaignsData>> future = RequestFuture.newFuture();
            // Uses appsProcessor, the same processor the async best-campaigns path uses.
            request = AuraServerAPI.getBestCampaigns(sdkContext, appsProcessor, serverUrlContainer.getServerUrl(), apeToken,
                    clientDescriptor, serverParams, offerRequest, future, future);
            AuraResponse<BestCampaignsData> inputData = (AuraResponse<BestCampaignsData>) VolleyUtils.requestAndWait(future, request);
            BestCampaignsData bestCampaignsData = inputData.getData();
            ALog.INSTANCE.d("Got best campaigns data with " + bestCampaignsData.getApps().size() + " apps from server");
            // The inner catch only adds a failure report for a validation failure and then
            // rethrows the same exception to the caller.
            try {
                validateOfferData(bestCampaignsData, offerRequest.getOfferValidator());
            } catch (InvalidOfferException invalidOffer) {
                sendFailureReport(offerRequest, "best campaigns download - failed", invalidOffer.getMessage());
                throw invalidOffer;
            }
            return new AuraResponse<>(bestCampaignsData, inputData.isLoadedFromCache());
        } catch (VolleyError volleyError) {
            String msg = "Failed to load best campaigns: " + VolleyResponseListener.responseParser(volleyError);
            ALog.INSTANCE.e(msg, ALog.Scope.DEV);
            sendFailureReport(offerRequest, "best campaigns download - failed", VolleyResponseListener.responseParser(volleyError));
            throw new OfferLoadFailedException(msg, request.getUrl(), volleyError);
        }
    }


    @Override
    public void getProductFeed(final OfferRequest offerRequest, final OnLoadOfferListener<ProductFeedData> loadListener) {
        if (!enabled) {
            loadListener.onOfferLoadFailed(new ApiDisabledException("OffersApi is disabled"));
            return;
        }
        if (offerRequest.isValid()) {
            // The reply goes to ProductFeedResponseListener, which removes empty feeds before
            // validating.
            clientDescriptor.build(new ProductFeedDescriptorReadyListener(this, loadListener, offerRequest));
        } else {
            loadListener.onOfferLoadFailed(new InvalidOfferException("Empty product feed UUID"));
        }
    }

    @Override
    public AuraResponse<ProductFeedData> getProductFeedSync(OfferRequest offerRequest)
            throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException {
        if (!enabled) {
            throw new ApiDisabledException("OffersApi is disabled");
        }

        if (!offerRequest.isValid()) {
            throw new InvalidOfferException("Empty product feed UUID");
        }

        Utils.verifyWorkerThread();

        Request request = null;
        try {
            clientDescriptor.buildSync();

            RequestFuture<AuraResponse<ProductFeedData>> future = RequestFuture.newFuture();
            // This calls getFeeds, whereas getAppFeedSync calls getFeed with the same arguments.
            request = AuraServerAPI.getFeeds(sdkContext, feedProcessor, serverUrlContainer.getServerUrl(), apeToken,
                    clientDescriptor, serverParams, offerRequest, future, future);
            AuraResponse<ProductFeedData> inputData = (AuraResponse<ProductFeedData>) VolleyUtils.requestAndWait(future, request);
            ProductFeedData productFeedData = inputData.getData();
            // Empty feeds are removed in place before validation, so the validator sees only feeds
            // that contain apps.
            filterEmptyFeeds(productFeedData);
            try {
                validateOfferData(productFeedData, offerRequest.getOfferValidator());
                // The original response object is returned, not a new AuraResponse.
                return inputData;
            } catch (InvalidOfferException invalidOffer) {
                sendFailureReport(offerRequest, "product feed download - failed", invalidOffer.getMessage());
                throw invalidOffer;
            }
        } catch (VolleyError volleyError) {
            String msg = "Failed to load product feed: " + VolleyResponseListener.responseParser(volleyError);
            ALog.INSTANCE.e(msg, ALog.Scope.DEV);
            sendFailureReport(offerRequest, "product feed download - failed", VolleyResponseListener.responseParser(volleyError));
            throw new OfferLoadFailedException(msg, request.getUrl(), volleyError);
        }
    }

    @Override
    public void removeProductFeedProcessor(final ProductFeedProcessor productFeedProcessor) {
        feedProcessor.removeAdditionalFeedProcessor(productFeedProcessor);
    }

    /**
     * Takes effect only for load calls made afterwards, because the flag is checked when each call
     * starts.
     */
    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Adds the requested UIDs and the failure reason to the request's custom dimensions, then
     * reports them under the given event type. The async listeners and the sync loaders call it on
     * both validation and network failures.
     */
    void sendFailureReport(OfferRequest request, String eventType, String failReason) {
        SparseArray<String> customDimensions = addRequestDimensions(request);
        // custom dimension 15 carries the failure reason
        customDimensions.put(15, failReason);
        reportManager.reportEventApeRequest(eventType, customDimensions);
    }

    private SparseArray<String> addRequestDimensions(OfferRequest request) {
        SparseArray<String> customDimensions = request.getCustomDimensions();
        // With a UID list such as [a, b], the dimension becomes "a, b". When getAppsUIDs returns
        // null, the single UID from getUID is used.
        String productFeedAppUids = request.getAppsUIDs() != null ? TextUtils.join(", ", request.getAppsUIDs()) : request.getUID();
        // custom dimension 14 carries the requested app UIDs
        customDimensions.put(14, productFeedAppUids);
        return customDimensions;
    }

    /**
     * Collects the empty feeds in a first loop and removes them in a second, because removing from
     * a list while a for-each loop walks it can throw ConcurrentModificationException. For feeds
     * holding 3, 0 and 2 apps, only the middle one is removed and two feeds remain.
     */
    void filterEmptyFeeds(ProductFeedData productFeedData) {
        List<AppFeedData> toRemove = new ArrayList<>();
        for (final AppFeedData feed : productFeedData.getFeeds()) {
            if (feed.getApps().isEmpty()) {
                toRemove.add(feed);
            }
        }
        for (final AppFeedData feed : toRemove) {
            ALog.INSTANCE.d("Removing empty app feed " + feed);
            productFeedData.getFeeds().remove(feed);
        }
    }

    /**
     * A null validator means the data is not validated at all. Otherwise the validator's exception
     * is logged and rethrown unchanged, so callers can report it and pass it on.
     */
    void validateOfferData(OfferData offerData, OfferValidator offerValidator) throws InvalidOfferException {
        if (offerValidator == null) {
            return;
        }

        try {
            ALog.INSTANCE.d("Validating offer...");
            offerValidator.validate(offerData);
            ALog.INSTANCE.d("Offer is valid");
        } catch (InvalidOfferException invalidOfferException) {
            ALog.INSTANCE.e(invalidOfferException.toString());
            throw invalidOfferException;
        }
    }
}
