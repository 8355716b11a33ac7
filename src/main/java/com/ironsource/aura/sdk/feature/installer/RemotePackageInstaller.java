/*
 * Hands installation to another app through RemoteSystem instead of installing in process.
 * installFile exposes the file as a content URI from ApkFileProvider and sends it, with the
 * options, to RemoteSystem. When the request completes, the file is deleted on a background thread
 * and the listener is told the result. The listener is kept in a field that installFile sets, so
 * notifySuccess and notifyFailure report to the listener of the latest installFile call.
 */
package com.ironsource.aura.sdk.feature.installer;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.remote.OnRequestCompleteListener;
import com.ironsource.aura.sdk.feature.remote.RemoteSystem;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.services.installer.InvalidApkSignatureException;

import java.io.File;

import holder.InstallerHolder;

import app.installer.DefaultApkInstaller;

public class RemotePackageInstaller extends CancelablePackageInstaller  {

  /**
   * Package name of the remote installing app, returned by getPackageName.
   */
  private final String packageName;
  private final SdkContext sdkContext;
  /**
   * Overwritten on every installFile call; overlapping calls share whichever listener was set
   * last.
   */
  private OnPackageInstalledListener listener;

  public RemotePackageInstaller(SdkContext sdkContext, String packageName) {
    this.sdkContext = sdkContext;
    this.packageName = packageName;
  }

  public static void notifySuccess(RemotePackageInstaller installer, String packageName, String fileLocation) {
    installer.notifySuccess(packageName, fileLocation);
  }

  public static void notifyFailure(RemotePackageInstaller installer, String packageName, String fileLocation,
      String error) {
    installer.notifyFailure(packageName, fileLocation, error);
  }

  @Override
  public void cancel() {
    ((RemoteSystem) sdkContext.getRemoteSystem()).cancelInstallation();
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean shouldHandleShortcutInstallation() {
    return false;
  }

  @Override
  public boolean isAppBundleSupported() {
    return true;
  }

  /**
   * Does nothing here. installFile is overridden and never calls it, so the inherited unzip flow
   * is not used and a zip reaches the remote side unchanged.
   */
  @Override
  public void installApks(Context context, String[] apkPaths, String packageName,
      String installerPackageName, boolean enableRollback, boolean replaceExisting, OnPackageInstalledListener listener) {
    //no-op
  }

  @Override
  public String getPackageName(Context context) {
    return packageName;
  }

  @Override
  public void installFile(Context context, final String apkPath, final String packageName,
      String installerPackageName, final boolean enableRollback, final boolean replaceExisting,
      OnPackageInstalledListener listener) {
    // Stored before the request is sent, since the callbacks read this field.
    this.listener = listener;
    try {
      // The authority is read at runtime from the manifest entry of ApkFileProvider, and
      // NameNotFoundException is thrown if it is not declared. getUriForFile throws
      // IllegalArgumentException when the file lies outside the provider's configured paths.
      String authority = getProviderAuthority();
      Uri fileUri = FileProvider.getUriForFile(context.getApplicationContext(), authority, new File(apkPath));

      ((RemoteSystem) sdkContext.getRemoteSystem()).installPackage(fileUri,
          packageName, installerPackageName, enableRollback, replaceExisting, new OnRequestCompleteListener<String>() {
            @Override
            public void onSuccess(String res) {
              notifySuccess(RemotePackageInstaller.this, packageName, apkPath);
            }

            @Override
            public void onFail(String error) {
              notifyFailure(RemotePackageInstaller.this, packageName, apkPath, error);
            }
          });
    } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
      // Setup errors are reported through the listener instead of being thrown, and the file is
      // deleted here too; the cause's message is preferred when there is one.
      notifyFailure(packageName, apkPath, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
    }
  }

  @Override
  public void verifySignature(String apkPath, String signatureHex, String publicKeyHex) throws InvalidSignatureException {
    try {
      ALog.INSTANCE.w(String.format("Verifying signature for %s, signatureHex: %s, publicKeyHex: %s ", apkPath, signatureHex, publicKeyHex));
      ((DefaultApkInstaller) InstallerHolder.getHolder().installer).verifySignature(apkPath, signatureHex, publicKeyHex);
    } catch (InvalidApkSignatureException e) {
      throw new InvalidSignatureException(e);
    }
  }

  private String getProviderAuthority() throws PackageManager.NameNotFoundException {
    Context appContext = sdkContext.getContext();
    PackageManager manager = appContext.getPackageManager();
    ComponentName componentName = new ComponentName(appContext, ApkFileProvider.class);
    ProviderInfo providerInfo = manager.getProviderInfo(componentName, 0);
    return providerInfo.authority;
  }

  private void notifyFailure(String packageName, String fileLocation, String error) {
    deleteFileAsync(fileLocation);
    listener.onInstallFail(packageName, "RemoteSystem error: " + error);
  }

  private void notifySuccess(String packageName, String fileLocation) {
    deleteFileAsync(fileLocation);
    listener.onInstallSuccess(packageName);
  }

  /**
   * Deletion runs on the shared AsyncTask pool so that callbacks do not wait on disk I/O. The
   * delete result is not checked, and a null location is skipped.
   */
  private void deleteFileAsync(final String fileLocation) {
    if (fileLocation != null) {
      AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {
          new File(fileLocation).delete();
        }
      });
    }
  }
}
