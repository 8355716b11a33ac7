/*
 * Reads the SDK token for the running app. When automation token injection is enabled, the token
 * comes from a "token.json" file; otherwise it comes from the "aura_sdk_token" meta-data entry in
 * the app's own manifest. Each failure along the way throws a RuntimeException, so the method
 * never returns null.
 */
package com.ironsource.aura.sdk.api.sdk_token;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ironsource.aura.sdk.utils.AutomationHelper;
import com.ironsource.aura.sdk.utils.Utils;

/**
 * Extracts the SDK token from the manifest.
 */
public class SDKTokenExtractor {

  /**
   * Extracts the SDK token from the manifest.
   */
  public String extract(Context context) {
    // Inject token from file if in Automation mode
    if (AutomationHelper.isTokenInjectionEnabled(context)) {
      // In injection mode the file is the only source, and the manifest meta-data is not
      // consulted.
      String injectedToken = Utils.readFromFile(context, "token.json");
      if (injectedToken == null) {
        throw new RuntimeException("Could not find injected token");
      }
      return injectedToken;
    }

    PackageManager packageManager = context.getPackageManager();
    String packageName = context.getPackageName();
    ApplicationInfo ai = null;
    try {
      // The GET_META_DATA flag is needed for metaData to be filled in on the returned
      // ApplicationInfo.
      ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException(
          "Could not find the application info of this package name in the system");
    }
    Bundle aBundle = ai.metaData;
    // metaData is null when the application declares no meta-data at all.
    if (aBundle == null) {
      throw new RuntimeException(
          "Could not find the application info of this package name in the system");
    }

    String token = aBundle.getString("aura_sdk_token");
    if (token == null) {
      throw new RuntimeException(
          "Please add the aura_sdk_token to <application> <meta-data> in the manifest");
    }

    return token;
  }
}
