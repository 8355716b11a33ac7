package com.ironsource.aura.sdk.feature.offers;

/**
 * Exception related to invalid offer data which prevents it from being used.
 *
 * @see OfferException
 */
public class InvalidOfferException extends OfferException {

  /**
   * Initializes a new {@code InvalidOfferException} with the specified detail message.
   *
   * @param message the detail message
   */
  public InvalidOfferException(String message) {
    super(message);
  }
}
