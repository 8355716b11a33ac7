/*
 * Checked exception that carries the underlying signature verification failure as its cause.
 */
package com.ironsource.aura.sdk.feature.installer;

public class InvalidSignatureException extends Exception {
  public InvalidSignatureException(Throwable cause) {
    super(cause);
  }
}
