package com.ironsource.aura.sdk.api;

import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi;

/** interface that allows to inject custom package installer */
public interface CustomPackageInstallerProvider {

  /**
   * creates an instance of {@link PackageInstallerApi}.
   *
   * @param sdkContext the context of the SDK
   * @return custom instance of {@link PackageInstallerApi}.
   */
  PackageInstallerApi createPackageInstaller(SdkContext sdkContext);

}
