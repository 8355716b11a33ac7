package com.ironsource.aura.sdk.feature.installer;

import android.text.TextUtils;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.log.ALog;

/**
 * This class is used to create an appropriate PackageInstallerApi instance that the SDK will use
 * to interact with the system to perform package related operations.<br><br>
 *
 * When an apk is delivered by APK delivery method to the client, it is up to the
 * PackageInstallerFactory to find the matching package installer.<br><br>
 *
 * According to the provided {@link SdkContext} and package name of the app that responsible for
 * the installation - a ready to use interface of {@link PackageInstallerApi} is returned.<br><br>
 * The returned interface can be used to install apk and other package related operations such as
 * signature verification.<br><br>
 */
public class PackageInstallerFactory {

  /**
   * Create a new package installer instance.
   *
   * @param sdkContext The application SDK context
   * @param remotePackageName Package name of an application responsible for the apk installation
   *
   * @return A new installer instance.
   */
  public static PackageInstallerApi createPackageInstaller(SdkContext sdkContext,
      String remotePackageName) {
    final DefaultPackageInstaller defaultPackageInstaller = new DefaultPackageInstaller();
    try {
      defaultPackageInstaller.verifyRequiredPermissions(sdkContext.getContext());
      ALog.INSTANCE
          .d("Required system permissions available, returning default package installer");
      return defaultPackageInstaller;
    } catch (MissingPermissionsException ignored) {
      ALog.INSTANCE.w("Missing permissions for default package installer");
    }

    // Default installer not available
    if (!TextUtils.isEmpty(remotePackageName)) {
      ALog.INSTANCE.d("RemoteSystem installer package name available, returning remote package installer");
      return new RemotePackageInstaller(sdkContext, remotePackageName);
    }

    ALog.INSTANCE.d("RemoteSystem installer package name not available, returning default package installer");
    return defaultPackageInstaller;
  }
}
