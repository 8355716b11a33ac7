package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.feature.offers.model.OfferData;

/**
 * Interface for a validator class when loading a {@link OfferData} object.
 *
 * @param <T> The type of {@link OfferData} being loaded.
 */
public interface OfferValidator<T extends OfferData> {

  /**
   * Called when an offer data has been loaded and needs to be validated.
   *
   * @param offerData the loaded {@link OfferData}.
   * @throws InvalidOfferException if the {@link OfferData} failed validation.
   */
  void validate(T offerData) throws InvalidOfferException;
}
