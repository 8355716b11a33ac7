/*
 * Checked exception for installer failures, carrying a message, a cause or both; the cause-only
 * form takes its message from the cause.
 */
package com.ironsource.aura.sdk.feature.installer;

/**
 * Base exception class for all installer errors
 */
public class PackageInstallationException extends Exception {

  public PackageInstallationException(String detailMessage) {
    super(detailMessage);
  }

  public PackageInstallationException(String detailMessage, Throwable cause) {
    super(detailMessage, cause);
  }

  public PackageInstallationException(Throwable cause) {
    super(cause);
  }
}
