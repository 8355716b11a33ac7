/*
 * Waits for the client descriptor to be built, then requests the app list from the server. It uses
 * the configuration held by the Offers instance, and one AppsResponseListener receives both the
 * success and the error callbacks.
 */
package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.feature.cd.OnCreateDescriptorListener;
import com.ironsource.aura.sdk.network.AuraServerAPI;

class AppsDescriptorReadyListener implements OnCreateDescriptorListener {

    public final Offers offers;
    public final OnLoadOfferListener listener;
    public final OfferRequest request;

    public AppsDescriptorReadyListener(final Offers offers, final OnLoadOfferListener listener, final OfferRequest request) {
        this.offers = offers;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onClientDescriptorReady() {
        AppsResponseListener responseListener = new AppsResponseListener(this);
        // The same response listener is passed twice because the server call takes a success
        // callback and an error callback separately.
        AuraServerAPI.getApps(offers.sdkContext, offers.appsProcessor, offers.serverUrlContainer.getServerUrl(), offers.apeToken,
                offers.clientDescriptor, offers.serverParams, request, responseListener, responseListener);
    }
}
