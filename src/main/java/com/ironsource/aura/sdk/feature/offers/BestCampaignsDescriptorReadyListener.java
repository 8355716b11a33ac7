/*
 * Waits for the client descriptor to be built, then requests best campaigns from the server with
 * the Offers instance's shared settings. One BestCampaignsResponseListener handles both the result
 * and the error.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.feature.cd.OnCreateDescriptorListener;
import com.ironsource.aura.sdk.network.AuraServerAPI;

class BestCampaignsDescriptorReadyListener implements OnCreateDescriptorListener {

    public final Offers offers;
    public final OnLoadOfferListener listener;
    public final OfferRequest request;

    public BestCampaignsDescriptorReadyListener(final Offers offers, final OnLoadOfferListener listener, final OfferRequest request) {
        this.offers = offers;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onClientDescriptorReady() {
        BestCampaignsResponseListener responseListener = new BestCampaignsResponseListener(this);
        // The best-campaigns request is processed with the shared apps processor, not the feed
        // processor, which matches getBestCampaignsSync.
        AuraServerAPI.getBestCampaigns(offers.sdkContext, offers.appsProcessor, offers.serverUrlContainer.getServerUrl(), offers.apeToken,
                offers.clientDescriptor, offers.serverParams, request, responseListener, responseListener);
    }
}
