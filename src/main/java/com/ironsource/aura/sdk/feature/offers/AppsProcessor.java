/*
 * Filters a caller-supplied list of apps in place, removing each app that fails the sanity check
 * for the request's fields. Each removed app is reported as a separate analytics event, with the
 * exception text as the failure reason. The constructor caches the report manager from the SDK
 * context, and processApps builds one sanity validator that it reuses for the whole list.
 */
package com.ironsource.aura.sdk.feature.offers;

import android.util.SparseArray;

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppsProcessor {

  private AnalyticsReportManager reportManager;

  public AppsProcessor(SdkContext sdkContext) {
    this.reportManager = sdkContext.getReportManager();
  }

  public void processApps(List<AppData> apps, OfferRequest offerRequest) {
    ArrayList<AppData> appsToExclude = new ArrayList<>();
    AppData.AppDataSanityValidator validator =
        new AppData.AppDataSanityValidator(offerRequest.getFields());
    for (AppData appData : apps) {
      try {
        // No product feed exists on this path, so null is passed in its place.
        validator.validate(null, appData);
      } catch (InvalidOfferException e) {
        appsToExclude.add(appData);
        final SparseArray<String> dimensions = new SparseArray<>();
        // failure reason dimension
        dimensions.put(15, e.toString());
        reportManager.reportEventConversion(
            "app dropped from apps request",
            appData.getPackageName(),
            appData.getInstallType(),
            Utils.mergeArrays(dimensions, offerRequest.getCustomDimensions()),
            appData.getReportProperties());
      }
    }

    // Removal is deferred until after the loop, because removing from the list during a for-each
    // would break the iteration.
    apps.removeAll(appsToExclude);
  }
}
