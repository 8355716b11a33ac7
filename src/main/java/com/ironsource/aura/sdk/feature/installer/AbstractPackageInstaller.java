/*
 * Shared installation flow: installFile takes either one APK or a zip of APKs and passes a list of
 * paths to the subclass's installApks. For a zip it clears any leftover output folder, unzips into
 * a folder beside the zip named after the package, deletes the zip, then passes on every file in
 * that folder. buildUnzipPath rebuilds that folder path from filePath and packageName each time,
 * so unzipping, listing and cleanup all use one place. The folder is deleted before the caller's
 * listener hears the result.
 */
package com.ironsource.aura.sdk.feature.installer;

import android.content.Context;

import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;
import com.ironsource.aura.services.installer.InvalidApkSignatureException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import holder.InstallerHolder;

import app.installer.DefaultApkInstaller;

public abstract class AbstractPackageInstaller implements PackageInstallerApi {

  @Override
  public void verifyRequiredPermissions(Context context) throws MissingPermissionsException {
    // no-op - some installers may not actually have any required permissions
  }

  @Override
  public boolean shouldInstallFromExternalFilesDir(){
    return false;
  }

  @Override
  public void installFile(final Context context, final String filePath, final String packageName,
      final String installerPackageName, final boolean enableRollback, final boolean replaceExisting,
      final OnPackageInstalledListener listener) throws PackageInstallationException {
    // Locale.ENGLISH keeps the lowercasing independent of the device locale, so "APP.ZIP" also
    // matches.
    if (filePath.toLowerCase(Locale.ENGLISH).endsWith(".zip")) {
      if (!isAppBundleSupported()) {
        throw new PackageInstallationException("Server served the client a zip file even when app bundles are not supported by the client");
      }
      // file is zip file so we need to install all APK files in it
      String outputDirPath = buildUnzipPath(filePath, packageName);
      // check if file was already unzipped - possible when installation was interrupted
      if (new File(filePath).exists()) {
        // clean possible left over unzip-ed apks
        File outputDir = new File(outputDirPath);
        // A folder left by an interrupted run is removed so stale APKs are not installed with the
        // new ones; a failed delete is only logged.
        if (outputDir.exists() && !Utils.deleteDir(outputDir)) {
          ALog.INSTANCE
              .logException(new RuntimeException("Failed to delete unzipped apks dir before installation resume"));
        }
        ALog.INSTANCE.d("Received zip file for package: " + packageName + " - unzipping...");
        try {
          Utils.unzip(filePath, outputDirPath);
        } catch (IOException | SecurityException e) {
          // Partial output is removed but the zip is kept, so a later call can unzip it afresh.
          deleteUnzippedFiles(filePath, packageName);
          throw new PackageInstallationException("Failed to unzip bundled APK", e);
        }
        ALog.INSTANCE.d("Successfully unzipped file: " + filePath);
        // delete zip file after successful unzipping
        long unzipTestNanos = System.nanoTime();
        // The timer starts after unzipping, so the logged time covers only this delete. Once the
        // zip is gone, a later call skips the unzip block and reuses the folder as it is.
        boolean success = Utils.removeFile(filePath);
        if (!success) {
          // Non fatal error, log & continue with installation
          ALog.INSTANCE.logException(new RuntimeException("Failed to delete zip file after successful unzipping"));
        } else {
          ALog.INSTANCE.logPerformance("Successfully deleted zip file: " + filePath, unzipTestNanos);
        }
      }
      // search all files in output dir & create an array with their path
      File[] files = new File(outputDirPath).listFiles();
      // listFiles gives null when the folder is missing, for example when the zip was already
      // deleted and no unzipped folder remains; an empty folder fails the same way. Every file
      // found is passed on, with no extension filter.
      if (files == null || files.length <= 0) {
        throw new PackageInstallationException("Can't find unzipped files for package: " + packageName);
      }
      String[] apkPaths = new String[files.length];
      for (int i = 0; i < files.length; i++) {
        apkPaths[i] = files[i].getPath();
      }
      // install all APKs from file's array
      installApks(context, apkPaths, packageName, installerPackageName, enableRollback, replaceExisting,
          new OnPackageInstalledListener() {
            // The result is wrapped so the unzipped folder is deleted before the caller's listener
            // is told; the plain APK branch passes the listener straight through with no cleanup.
            @Override
            public void onInstallSuccess(String pkgName) {
              finishInstall(AbstractPackageInstaller.this, pkgName, filePath, null, listener);
            }

            @Override
            public void onInstallFail(String pkgName, String errorLog) {
              finishInstall(AbstractPackageInstaller.this, pkgName, filePath, errorLog, listener);
            }
          });
    } else {
      // file is a standard APK file - install it
      installApks(context, new String[]{filePath}, packageName, installerPackageName, enableRollback, replaceExisting,
          listener);
    }
  }
  
  @Override
  public void verifySignature(String apkPath, String signatureHex, String publicKeyHex) throws InvalidSignatureException {
    // The holder's installer must be a DefaultApkInstaller or the cast throws ClassCastException.
    try {
      ((DefaultApkInstaller) InstallerHolder.getHolder().installer).verifySignature(apkPath, signatureHex, publicKeyHex);
    } catch (InvalidApkSignatureException e) {
      throw new InvalidSignatureException(e);
    }
  }

  public static void finishInstall(AbstractPackageInstaller installer, String packageName,
      String filePath, String errorLog, OnPackageInstalledListener listener) {
    installer.finishInstall(packageName, filePath, errorLog, listener);
  }
  
  private String buildUnzipPath(String filePath, String packageName) {
    return new File(filePath).getParent() + File.separatorChar + packageName;
  }

  /**
   * A null errorLog means success and any other value means failure; a null listener only skips
   * the callback.
   */
  private void finishInstall(String packageName, String filePath, String errorLog, OnPackageInstalledListener listener) {
    deleteUnzippedFiles(filePath, packageName);
    if (listener != null) {
      if (errorLog == null) {
        listener.onInstallSuccess(packageName);
      } else {
        listener.onInstallFail(packageName, errorLog);
      }
    }
  }

  private void deleteUnzippedFiles(String filePath, String packageName) {
    File unzippedFilesDir = new File(buildUnzipPath(filePath, packageName));
    boolean success = Utils.deleteDir(unzippedFilesDir);
    if (!success) {
      // Non fatal error, log only
      ALog.INSTANCE.logException(new RuntimeException("Failed to delete unzipped apks dir"));
    } else {
      ALog.INSTANCE.d("Successfully deleted unzipped files dir: " + filePath);
    }
  }
}
