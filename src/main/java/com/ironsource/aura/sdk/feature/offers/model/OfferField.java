/*
 * Lists as constants the fields an offer can carry, such as rating, name and assets.
 */
package com.ironsource.aura.sdk.feature.offers.model;

public enum OfferField {
    RATING,
    DESCRIPTION,
    NAME,
    ASSETS,
    CATEGORY,
    PUBLISHER,
    PUBLISHER_URL,
    VERSION,
    INSTALL_COUNT,
    PRESELECT,
    SUMMARY,
    TOKEN;
}
