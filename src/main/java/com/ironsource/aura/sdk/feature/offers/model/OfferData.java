/*
 * Marker type shared by the offer payload classes, making each of them Serializable.
 */
package com.ironsource.aura.sdk.feature.offers.model;

import java.io.Serializable;

public interface OfferData extends Serializable {
}
