package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.api.ApiDisabledException;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.AppFeedData;
import com.ironsource.aura.sdk.feature.offers.model.BestCampaignsData;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.network.AuraResponse;

import java.util.List;

/**
 * OffersApi is the layer of Aura that drives the app-discovery feature.
 */
public interface OffersApi {
    /**
     * Request app data by AppData uuid.
     * The uuid can be retrieved from a previous call to getAppFeed/getApps.
     */
    void getApp(OfferRequest offerRequest, OnLoadOfferListener<AppData> offerListener);

    /**
     * Request app data by AppData uuid, sync version.
     * The uuid can be retrieved from a previous call to getAppFeedSync/getAppsSync.
     */
    AuraResponse<AppData> getAppSync(OfferRequest offerRequest) throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException;

    /**
     * Request a swipe product feed of apps per placement id.
     */
    void getProductFeed(OfferRequest offerRequest, OnLoadOfferListener<ProductFeedData> offerListener);

    /**
     * Request swipe product feed of apps per placement id, sync version.
     * This call should not be used on ui thread.
     */
    AuraResponse<ProductFeedData> getProductFeedSync(OfferRequest offerRequest) throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException;

    /**
     * Request an app feed per placement id.
     * @param offerRequest specifies the request.
     * @param offerListener the callback to receive the data.
     */
    void getAppFeed(OfferRequest offerRequest, OnLoadOfferListener<AppFeedData> offerListener);

    /**
     * Request an app feed per placement id, sync version.
     * This call should not be used on ui thread.
     * @param offerRequest specifies the request.
     */
    AuraResponse<AppFeedData> getAppFeedSync(OfferRequest offerRequest) throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException;

    /**
     * Add a {@link ProductFeedProcessor} that will be used for all calls to
     * {@link #getProductFeed(OfferRequest, OnLoadOfferListener)} or {@link #getProductFeedSync(OfferRequest)}
     */
    void addProductFeedProcessor(ProductFeedProcessor productFeedProcessor);

    /**
     * Request an AppPool.
     * @param offerRequest specifies the request.
     * @param offerListener the callback to receive the data.
     */
    void getApps(OfferRequest offerRequest, OnLoadOfferListener<List<AppData>> offerListener);

    /**
     * Request an AppPool, sync version.
     * This call should not be used on ui thread.
     * @param offerRequest specifies the request.
     */
    AuraResponse<List<AppData>> getAppsSync(OfferRequest offerRequest) throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException;

    /**
     * Request best campaigns of the requester device.
     * @param offerRequest specifies the request.
     * @param offerListener the callback to receive the data.
     * @deprecated use {@link #getAppFeed(OfferRequest, OnLoadOfferListener)} or {@link #getAppFeedSync(OfferRequest)}
     * instead
     */
    @Deprecated
    void getBestCampaigns(OfferRequest offerRequest, OnLoadOfferListener<BestCampaignsData> offerListener);

    /**
     * Request best campaigns of the requester device, sync version.
     * This call should not be used on ui thread.
     * @param offerRequest specifies the request.
     * @deprecated use {@link #getAppFeed(OfferRequest, OnLoadOfferListener)} or {@link #getAppFeedSync(OfferRequest)}
     * instead
     */
    @Deprecated
    AuraResponse<BestCampaignsData> getBestCampaignsSync(OfferRequest offerRequest) throws ApiDisabledException, InvalidOfferException, OfferLoadFailedException;

    /**
     * Remove request from Queue and its associated callbacks.
     * @param requestUniqueId An id that uniquely describes the request.
     */
    void cancelRequest(String requestUniqueId);

    /**
     * Remove a {@link ProductFeedProcessor} from the list of feed processors
     */
    void removeProductFeedProcessor(ProductFeedProcessor productFeedProcessor);

    /**
     * setEnabled is used to turn the Offering Api on/off
     * @param state set the OfferApi state (true(on)/false(off)).
     */
    void setEnabled(boolean state);
}
