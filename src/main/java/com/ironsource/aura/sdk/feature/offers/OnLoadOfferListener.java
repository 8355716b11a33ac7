package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.network.AuraResponse;

public interface OnLoadOfferListener<T> {
    /**
     * Called after the offer has been loaded.
     */
    void onOfferLoaded(AuraResponse<T> response, boolean fromCache);

    /**
     * Called in case the offer has failed to load.
     */
    void onOfferLoadFailed(Exception exception);
}
