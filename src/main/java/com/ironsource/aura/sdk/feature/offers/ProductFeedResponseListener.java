/*
 * Handles the product-feed response. It drops feeds with no apps, validates what remains with the
 * request's optional validator and hands the response to the caller. Validation failures and
 * network errors are reported through Offers and forwarded as load failures.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.android.volley.VolleyError;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;

class ProductFeedResponseListener extends VolleyResponseListener<AuraResponse<ProductFeedData>> {

    public final ProductFeedDescriptorReadyListener parent;

    public ProductFeedResponseListener(final ProductFeedDescriptorReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(AuraResponse<ProductFeedData> feedData, boolean cached) {
        ProductFeedData productFeedData = feedData.getData();
        ALog.INSTANCE.d("Successfully loaded product feed: " + productFeedData);
        // When no caller listener is set, nothing more happens after the log line: empty feeds are
        // not filtered and validation does not run.
        if (parent.listener != null) {
            // Filtering changes productFeedData's feed list in place before validation runs.
            parent.offers.filterEmptyFeeds(productFeedData);
            try {
                parent.offers.validateOfferData(productFeedData, parent.request.getOfferValidator());
                // The original feedData is passed on, not a new response, and the cached flag is
                // forwarded unchanged.
                parent.listener.onOfferLoaded(feedData, cached);
            } catch (InvalidOfferException invalidOffer) {
                parent.offers.sendFailureReport(parent.request, "product feed download - failed", invalidOffer.getMessage());
                parent.listener.onOfferLoadFailed(invalidOffer);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        ALog.INSTANCE.e("Failed to load product feed: " + errorMessage);
        // The failure report is sent even when no caller listener is registered, since the null
        // check comes only afterwards.
        parent.offers.sendFailureReport(parent.request, "product feed download - failed", errorMessage);
        if (parent.listener != null) {
            parent.listener.onOfferLoadFailed(error);
        }
    }
}
