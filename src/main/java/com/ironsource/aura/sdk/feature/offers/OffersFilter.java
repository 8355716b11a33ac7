package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.feature.offers.model.AppData;

/**
 * Offers filter base interface.
 */
public interface OffersFilter {
    /**
     * @param appData offered for selection.
     * @return true if the app is accepted by this filter.
     */
    boolean accept(AppData appData);

    /**
     * @return the reason for non acceptance.
     */
    String getReason();
}
