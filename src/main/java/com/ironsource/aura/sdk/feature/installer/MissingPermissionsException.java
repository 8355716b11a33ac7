package com.ironsource.aura.sdk.feature.installer;

/**
 * This exception is used to indicate that permissions that are necessary have been missed.
 */
public class MissingPermissionsException extends Exception {

  public MissingPermissionsException(String detailMessage) {
    super(detailMessage);
  }
}
