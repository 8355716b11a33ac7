package com.ironsource.aura.sdk.feature.installer;

/**
 * Represents an installer which can be canceled when in progress.
 */
public abstract class CancelablePackageInstaller extends AbstractPackageInstaller {

  /**
   * Based on the installer type, cancel the installation.
   */
  public abstract void cancel();
}
