/*
 * Receives the best-campaigns response, checks it with the request's optional validator and hands
 * it to the caller. Validation failures and network errors both become a failure report plus a
 * load-failed callback.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.android.volley.VolleyError;
import com.ironsource.aura.infra.VolleyResponseListener;
import com.ironsource.aura.sdk.feature.offers.model.BestCampaignsData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;

class BestCampaignsResponseListener extends VolleyResponseListener<AuraResponse<BestCampaignsData>> {

    public final BestCampaignsDescriptorReadyListener parent;

    public BestCampaignsResponseListener(final BestCampaignsDescriptorReadyListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(AuraResponse<BestCampaignsData> feedData, boolean cached) {
        BestCampaignsData bestCampaignsData = feedData.getData();
        ALog.INSTANCE.d("Successfully loaded best campaigns: " + bestCampaignsData);
        // When no caller listener is set, the result is only logged: validation does not run and
        // nothing is reported.
        if (parent.listener != null) {
            try {
                // When the request has no validator, validateOfferData returns without checking.
                // Otherwise an InvalidOfferException skips onOfferLoaded and is reported under the
                // same event type as a network failure.
                parent.offers.validateOfferData(bestCampaignsData, parent.request.getOfferValidator());
                parent.listener.onOfferLoaded(feedData, cached);
            } catch (InvalidOfferException invalidOffer) {
                parent.offers.sendFailureReport(parent.request, "best campaigns download - failed", invalidOffer.getMessage());
                parent.listener.onOfferLoadFailed(invalidOffer);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        ALog.INSTANCE.e("Failed to load best campaign: " + errorMessage);
        // This report is sent before the listener null check, so it goes out even when no caller
        // is listening.
        parent.offers.sendFailureReport(parent.request, "best campaigns download - failed", errorMessage);
        if (parent.listener != null) {
            parent.listener.onOfferLoadFailed(error);
        }
    }
}
