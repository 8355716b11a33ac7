/*
 * Installs in process through the shared DefaultApkInstaller held by InstallerHolder, and is
 * usable only when the app holds both the install and boot-completed permissions. installApks
 * forwards the paths and replaceExisting to that installer and relays its callbacks to the
 * caller's listener. installerPackageName and enableRollback are not passed on.
 */
package com.ironsource.aura.sdk.feature.installer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ironsource.aura.services.installer.InvalidApkSignatureException;

import java.util.Objects;

import holder.InstallerHolder;

import app.installer.ApkInstaller;
import app.installer.DefaultApkInstaller;

public class DefaultPackageInstaller extends AbstractPackageInstaller {

  @Override
  public void verifyRequiredPermissions(Context context) throws MissingPermissionsException {
    // checkCallingOrSelfPermission also accepts a permission held by an IPC caller, not only by
    // this app. Both permissions must be granted; missing either one throws a single exception
    // that lists both.
    int installPackagesStatus =
        context.checkCallingOrSelfPermission(Manifest.permission.INSTALL_PACKAGES);
    int receiveBootCompletedStatus =
        context.checkCallingOrSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED);

    if (!(installPackagesStatus == PackageManager.PERMISSION_GRANTED)
        || !(receiveBootCompletedStatus == PackageManager.PERMISSION_GRANTED)) {
      throw new MissingPermissionsException("\nThe following permissions are required for "
          + "ApkDeliveryMethod:\n" + Manifest.permission.INSTALL_PACKAGES + "\n"
          + Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean shouldHandleShortcutInstallation() {
    // This throws NullPointerException if the holder has no installer and ClassCastException if
    // the installer is another type. Otherwise shortcut handling is claimed from Android 8.0 (API
    // 26) on.
    Objects.requireNonNull((DefaultApkInstaller) InstallerHolder.getHolder().installer);
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  @Override
  public boolean isAppBundleSupported() {
    return true;
  }

  @Override
  public void installApks(final Context context, String[] apkPaths, final String packageName,
      String installerPackageName, final boolean enableRollback, final boolean replaceExisting,
      final OnPackageInstalledListener listener) throws PackageInstallationException {
    // A null listener is allowed, and its callbacks are simply dropped. The service-layer
    // installation exception is rewrapped in this package's PackageInstallationException, with the
    // original as its cause.
    try {
      ((DefaultApkInstaller) InstallerHolder.getHolder().installer).installApks(context, apkPaths, packageName, replaceExisting,
          new ApkInstaller.InstallListener() {
            @Override
            public void onInstallSuccess(String pkgName) {
              if (listener != null) {
                listener.onInstallSuccess(pkgName);
              }
            }

            @Override
            public void onInstallFail(String pkgName, String errorLog) {
              if (listener != null) {
                listener.onInstallFail(pkgName, errorLog);
              }
            }
          });
    } catch (com.ironsource.aura.services.installer.installers.PackageInstallationException e) {
      throw new PackageInstallationException(e);
    }
  }

  @Override
  public void verifySignature(String apkPath, String signatureHex, String publicKeyHex) throws InvalidSignatureException {
    try {
      ((DefaultApkInstaller) InstallerHolder.getHolder().installer).verifySignature(apkPath, signatureHex, publicKeyHex);
    } catch (InvalidApkSignatureException e) {
      throw new InvalidSignatureException(e);
    }
  }

  @Override
  public String getPackageName(Context context) {
    // The app's own package name, since the app itself performs the install.
    return context.getPackageName();
  }
}
