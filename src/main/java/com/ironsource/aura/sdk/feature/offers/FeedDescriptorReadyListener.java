/*
 * Waits for the client descriptor to be built, then requests a feed through getFeed using the
 * shared feed processor. FeedResponseListener receives both outcomes and reads the request and
 * listener back from this object.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.feature.cd.OnCreateDescriptorListener;
import com.ironsource.aura.sdk.network.AuraServerAPI;

class FeedDescriptorReadyListener implements OnCreateDescriptorListener {

    public final Offers offers;
    public final OfferRequest request;
    public final OnLoadOfferListener listener;

    /**
     * The arguments here come in the order offers, request, listener, while the other descriptor
     * listeners take the listener before the request.
     */
    public FeedDescriptorReadyListener(final Offers offers, final OfferRequest request, final OnLoadOfferListener listener) {
        this.offers = offers;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onClientDescriptorReady() {
        FeedResponseListener responseListener = new FeedResponseListener(this);
        AuraServerAPI.getFeed(offers.sdkContext, offers.feedProcessor, offers.serverUrlContainer.getServerUrl(), offers.apeToken,
                offers.clientDescriptor, offers.serverParams, request, responseListener, responseListener);
    }
}
