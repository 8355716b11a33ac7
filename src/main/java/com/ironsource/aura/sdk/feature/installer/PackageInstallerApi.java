package com.ironsource.aura.sdk.feature.installer;

import android.content.Context;

/**
 * The SDK will use this interface to interact with the system to perform package related operations.
 */
public interface PackageInstallerApi {

  /**
   * Check if this package installer is enabled.
   * If it's not enabled then the SDK will look for other installers.
   *
   * @return true if enabled.
   */
  boolean isEnabled();

  /**
   * Check if this package installer is able to handle shortcut installations and subsequently
   * represent the shortcuts it installed.
   *
   * @return true if it's able to handle shortcut install operation.
   */
  boolean shouldHandleShortcutInstallation();

  /**
   * Check if this installer can install bundles or support delta updates
   * @return true if it supports bundles
   */
  boolean isAppBundleSupported();

  /**
   * Verify that all required permissions are available for this package installer.
   *
   * @param context The current context.
   * @throws MissingPermissionsException If any permission is missing.
   */
  void verifyRequiredPermissions(Context context) throws MissingPermissionsException;

  /**
   * Return the package name of the app performing the installation.
   *
   * @param context The current context.
   * @return The package name.
   */
  String getPackageName(Context context);

  /**
   * Perform package installation.
   *
   * @param context The current context.
   * @param apkPaths Array of apk full paths.
   * @param packageName Package name of the installed app.
   * @param installerPackageName Package name of the installer.
   * @param enableRollback Whether to enable rollback.
   * @param replaceExisting Whether replace any installed application with existing package name.
   * @param listener Listener to be notified about the installation process and its results.
   * @throws PackageInstallationException Will be thrown if the installation was unsuccessful.
   */
  void installApks(Context context, String[] apkPaths, String packageName,
      String installerPackageName, boolean enableRollback, boolean replaceExisting,
      OnPackageInstalledListener listener) throws PackageInstallationException;

  /**
   * Perform file installation, this file can a zip file and unzipping should be supported if relevant.
   *
   * @param context The current context.
   * @param apkPath Zip/APK full path.
   * @param packageName Package name of the installed app.
   * @param installerPackageName Package name of the installer.
   * @param enableRollback Whether to enable rollback.
   * @param replaceExisting Whether replace any installed application with existing package name.
   * @param listener Listener to be notified about the installation process and its results.
   * @throws PackageInstallationException Will be thrown if the installation was unsuccessful.
   */
  void installFile(Context context, String apkPath, String packageName, String installerPackageName,
      boolean enableRollback, boolean replaceExisting, OnPackageInstalledListener listener)
      throws PackageInstallationException;

  /**
   * Verify the Apk signature.
   *
   * @param apkPath Apk full path.
   * @param signature Apk signature.
   * @param publicKey The public key to verify against.
   *
   * @throws InvalidSignatureException in case signature mismatch.
   */
  void verifySignature(String apkPath, String signature, String publicKey) throws InvalidSignatureException;

  /**
   * Interface to be notified about the installation process and its results.
   */
  interface OnPackageInstalledListener {

    void onInstallSuccess(String packageName);

    void onInstallFail(String packageName, String message);
  }

  /**
   * Indicate whether the APK should be installed from external file dir or internal files dir
   * @return true if the APK file should be copied to the external sd-card for the installation
   *         process.
   */
  boolean shouldInstallFromExternalFilesDir();
}
