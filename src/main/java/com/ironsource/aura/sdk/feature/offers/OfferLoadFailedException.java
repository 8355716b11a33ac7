package com.ironsource.aura.sdk.feature.offers;

/**
 * Exception related to fetching offer data from a remote source.
 *
 * @see OfferException
 */
public class OfferLoadFailedException extends OfferException {

  /**
   * Initializes a new {@code OfferLoadFailedException} with the specified detail message.
   *
   * @param message the detail message
   */
  public OfferLoadFailedException(String message) {
    super(message);
  }

  /**
   * Initializes a new {@code OfferLoadFailedException} with the specified detail message and cause.
   *
   * @param message the detail message
   * @param cause the exception that caused this exception
   */
  public OfferLoadFailedException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Initializes a new {@code OfferLoadFailedException} with the specified detail message, cause,
   * and request URL.
   *
   * @param message the detail message
   * @param cause the exception that caused this exception
   * @param requestUrl the URL associated with the occurred error
   */
  public OfferLoadFailedException(String message, String requestUrl, Throwable cause) {
    super(message, requestUrl, cause);
  }
}
