package com.ironsource.aura.sdk.api;

/**
 * Signals that a supplied SDK Token is invalid.
 */
public class InvalidSdkTokenException extends RuntimeException {

  /**
   * Constructs a new exception with null as its detail message.
   */
  public InvalidSdkTokenException() {
    super();
  }

  /**
   * Constructs a new exception with the specified cause and a detail message of
   * (cause==null ? null : cause.toString()) (which typically contains the class and detail message
   * of cause).
   *
   * @param cause cause exception that caused this exception to be thrown
   */
  public InvalidSdkTokenException(final Throwable cause) {
    super(cause);
  }

  /**
   * Constructs a new exception with the specified detail message.
   *
   * @param message detail message
   */
  public InvalidSdkTokenException(final String message) {
    super(message);
  }

  /**
   * Constructs a new exception with the specified detail message and cause.
   *
   * @param message detail message
   * @param cause cause exception that caused this exception to be thrown
   */
  public InvalidSdkTokenException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
