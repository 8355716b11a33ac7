/*
 * Reduces a product-feed response to a single app feed. It takes the first feed, validates it and
 * passes it to the caller wrapped in a new AuraResponse. Network errors are logged and forwarded
 * without a failure report.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.android.volley.VolleyError;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.feature.offers.model.AppFeedData;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;

class FeedResponseListener extends VolleyResponseListener<AuraResponse<ProductFeedData>> {

    public final FeedDescriptorReadyListener parent;

    public FeedResponseListener(final FeedDescriptorReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(AuraResponse<ProductFeedData> feedData, boolean cached) {
        // Only the first feed is used. With an empty feed list, get(0) throws
        // IndexOutOfBoundsException.
        AppFeedData appFeedData = feedData.getData().getFeeds().get(0);
        ALog.INSTANCE.d("Got app feed data with " + appFeedData.getApps().size() + " apps from server");
        try {
            parent.offers.validateOfferData(appFeedData, parent.request.getOfferValidator());
            // The new response keeps the original's loaded-from-cache flag, and the cached
            // argument is forwarded separately.
            parent.listener.onOfferLoaded(new AuraResponse<AppFeedData>(appFeedData, feedData.isLoadedFromCache()), cached);
        } catch (InvalidOfferException invalidOfferException) {
            // Unlike the best-campaigns and product-feed listeners, a validation failure here is
            // passed on without a failure report.
            parent.listener.onOfferLoadFailed(invalidOfferException);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        String errorMsg = "Failed to load product feed from server: " + errorMessage;
        ALog.INSTANCE.e(errorMsg, ALog.Scope.DEV);
        parent.listener.onOfferLoadFailed(error);
    }
}
