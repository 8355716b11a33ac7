package com.ironsource.aura.sdk.feature.offers;

/** Base exception related to the offers feature, all other offers exceptions should extend this. */
public abstract class OfferException extends Exception {

  private String requestUrl;

  /**
   * Initializes a new {@code OfferException} with the specified detail message.
   *
   * @param message the detail message
   */
  public OfferException(String message) {
    super(message);
  }

  public String getRequestUrl() {
    return requestUrl;
  }

  /**
   * Initializes a new {@code OfferException} with the specified detail message and request URL.
   *
   * @param message the detail message
   * @param requestUrl the URL associated with the occurred error
   */
  public OfferException(String message, String requestUrl) {
    super(message);
    this.requestUrl = requestUrl;
  }

  /**
   * Initializes a new {@code OfferException} with the specified detail message and cause.
   *
   * @param message the detail message
   * @param cause the exception that caused this exception
   */
  public OfferException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Initializes a new {@code OfferException} with the specified detail message, cause and request
   * URL.
   *
   * @param message the detail message
   * @param cause the exception that caused this exception
   * @param requestUrl the URL associated with the occurred error
   */
  public OfferException(String message, String requestUrl, Throwable cause) {
    super(message, cause);
    this.requestUrl = requestUrl;
  }
}
