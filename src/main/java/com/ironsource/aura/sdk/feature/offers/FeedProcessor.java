package com.ironsource.aura.sdk.feature.offers;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.AppFeedData;
import com.ironsource.aura.sdk.feature.offers.model.FilteredAppData;
import com.ironsource.aura.sdk.feature.offers.model.OfferField;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FeedProcessor {

  private final Set<ProductFeedProcessor> additionalProcessors;
  private AnalyticsReportManager reportManager;
  private final SdkContext sdkContext;

  private static final BooleanSetting maxAppsReportEnabledSetting =
      new BooleanSetting("maxAppsReportEnabled", false);

  public FeedProcessor(SdkContext sdkContext) {
    this.reportManager = sdkContext.getReportManager();
    this.sdkContext = sdkContext;
    this.additionalProcessors = new HashSet<>();
  }

  private void validateFeedApps(
      ProductFeedData productFeedData,
      List<FilteredAppData> filteredAppDataList,
      AppDataValidator appDataValidator) {
    final ArrayList<AppData> invalidApps = new ArrayList<>();
    for (AppFeedData feedData : productFeedData.getFeeds()) {
      for (AppData appData : feedData.getApps()) {
        try {
          appDataValidator.validate(productFeedData, appData);
          appDataValidator.onAppValidated(appData);
        } catch (InvalidOfferException e) {
          filteredAppDataList.add(new FilteredAppData(appData));
          invalidApps.add(appData);
        }
      }

      if (!filteredAppDataList.isEmpty()) {
        feedData.getApps().removeAll(invalidApps);
      }

      appDataValidator.onAppFeedValidated(feedData);
    }
  }

  private void limitFeedApps(
      AppFeedData feedData,
      OfferRequest offerRequest,
      List<FilteredAppData> filteredAppDataList) {
    int maxAppsToDisplay = 0;
    try {
      maxAppsToDisplay = Integer.valueOf(feedData.getMaxAppsPerFeed());
    } catch (NumberFormatException e) {
      if (null != feedData.getMaxAppsPerFeed()) {
        ALog.INSTANCE.e("Failed to get 'maxAppsToDisplay': " + e.getMessage());
      } else {
        ALog.INSTANCE.w("'maxAppsToDisplay' not defined for app feed: " + feedData, ALog.Scope.DEV);
      }
      if (offerRequest.getDefaultMaxAppsPerFeed() > 0) {
        ALog.INSTANCE.d(
            "Using default value for 'maxAppsToDisplay' of "
                + offerRequest.getDefaultMaxAppsPerFeed());
      }
      maxAppsToDisplay = offerRequest.getDefaultMaxAppsPerFeed();
    }

    if (maxAppsToDisplay > 0 && feedData.getApps().size() > maxAppsToDisplay) {
      ALog.INSTANCE.d(
          "Number of apps in feed exceeds maxAppsToDisplay: "
              + feedData.getApps().size()
              + " > "
              + maxAppsToDisplay
              + ". Removing excess apps...");

      List<AppData> apps =
          new ArrayList<>(feedData.getApps().subList(maxAppsToDisplay, feedData.getApps().size()));

      feedData.getApps().removeAll(apps);
      for (AppData app : apps) {
        filteredAppDataList.add(new FilteredAppData(app));
      }
    } else if (maxAppsToDisplay < 0) {
      ALog.INSTANCE.e(
          "Got illegal value for 'maxAppsToDisplay': " + maxAppsToDisplay, ALog.Scope.DEV);
    }
  }

  public void addAdditionalProcessor(ProductFeedProcessor processor) {
    additionalProcessors.add(processor);
  }

  /** Updates the given @param productFeedData passed based on offerRequest */
  public void processProductFeed(ProductFeedData productFeedData, OfferRequest offerRequest) {
    ArrayList<FilteredAppData> productDataValidationFiltered = new ArrayList<>(),
        feedDataValidationFiltered = new ArrayList<>(),
        maxAppsPerFeedExcessiveApps = new ArrayList<>();

    ArrayList<AppData> preselectedDeselectedApps = new ArrayList<>();

    // Validate necessary data-types and remove invalid apps:
    validateAllFeeds(
        offerRequest,
        productFeedData,
        productDataValidationFiltered,
        offerRequest.getFields()); // adds results to productDataValidationFiltered
    reportDroppedApps(
        productDataValidationFiltered,
        offerRequest,
        AppData.AppDataSanityValidator.VALIDATION_FAIL_REASON);

    // Run additional validators:
    for (AppDataValidator appDataValidator : offerRequest.getAppDataValidators()) {
      List<FilteredAppData> appDataValidatorFiltered = new ArrayList<>();
      validateFeedApps(productFeedData, appDataValidatorFiltered, appDataValidator);
      reportDroppedApps(
          appDataValidatorFiltered, offerRequest, appDataValidator.getValidationFailReason());
    }
    for (AppFeedData feedData : productFeedData.getFeeds()) {
      // Apply offerFilter:
      applyOffersFilter(feedData, offerRequest, feedDataValidationFiltered);
      // Limit apps to maxAppsToDisplay (if greater than 0)
      if (!feedData.getApps().isEmpty()) {
        limitFeedApps(feedData, offerRequest, maxAppsPerFeedExcessiveApps);
      }
    }
    if (offerRequest.getOffersFilter() != null) {
      reportDroppedApps(
          feedDataValidationFiltered, offerRequest, offerRequest.getOffersFilter().getReason());
    }

    // Run custom feed processors on filtered feeds:
    for (ProductFeedProcessor processor : additionalProcessors) {
      processor.process(productFeedData, offerRequest);
    }

    // Report excessive apps:
    if (sdkContext
        .getSettings()
        .get(FeedProcessor.maxAppsReportEnabledSetting)
        .booleanValue()) { // defaults to false
      reportDroppedApps(
          maxAppsPerFeedExcessiveApps,
          offerRequest,
          FilteredAppData.FilterReason.MAX_APPS_TO_DISPLAY_LIMIT_EXCEEDED.getReason());
    }
    // Deselect preselected over limit:
    deselectExcessPreselected(productFeedData, preselectedDeselectedApps);

    for (AppData app : preselectedDeselectedApps) {
      reportManager.reportEventConversion(
          "app deselected on feed processing",
          app.getPackageName(),
          app.getInstallType(),
          offerRequest.getCustomDimensions(),
          app.getReportProperties());
    }
  }

  public void removeAdditionalFeedProcessor(ProductFeedProcessor processor) {
    additionalProcessors.remove(processor);
  }

  private void reportDroppedApps(
      List<FilteredAppData> droppedApps, OfferRequest offerRequest, String filteredReason) {
    if (droppedApps != null && !droppedApps.isEmpty()) {
      final SparseArray<String> dimensions = new SparseArray<>();
      // failure reason dimension
      dimensions.put(15, filteredReason);

      // dropped packages dimension
      dimensions.put(47, TextUtils.join("|", droppedApps));

      reportManager.reportEventConversion(
          "app dropped from feed",
          null,
          "apk",
          Utils.mergeArrays(dimensions, offerRequest.getCustomDimensions()),
          null);
    }
  }

  private void deselectExcessPreselected(
      ProductFeedData productFeedData, List<AppData> deselectedApps) {
    String maxPreselectedItemsValue =
        productFeedData.getProperty("maxPreselectedItems", null);

    if (maxPreselectedItemsValue == null) {
      return; // nothing to do!
    }

    int maxPreselected;
    try {
      maxPreselected = Integer.valueOf(maxPreselectedItemsValue);
    } catch (NumberFormatException e) {
      // invalid value! do nothing.
      ALog.INSTANCE.e("invalid value: " + e.getMessage());
      return;
    }

    if (maxPreselected < 0) { // handle as invalid value (nothing to do)
      ALog.INSTANCE.e("invalid value: maxPreselectedItems < 0!");
      return;
    }

    // traverse the feeds in an alternating (round-robin) manner, so that apps beyond the limit
    // are deselected across all feeds in turn:

    int currPreselected = 0;

    LinkedList<Iterator<AppData>> listIterators = new LinkedList<>();

    // initialize_linked_list_iterators
    for (AppFeedData feedData : productFeedData.getFeeds()) {
      Iterator<AppData> iter = feedData.getApps().iterator();
      if (iter.hasNext()) {
        listIterators.add(iter);
      }
    }

    while (!listIterators.isEmpty()) {
      Iterator<AppData> currIterator = listIterators.poll();

      AppData app = currIterator.next();

      if (app.isPreselected()) {
        currPreselected++;
        if (currPreselected > maxPreselected) { // deselect
          app.setPreselected(false);
          app.setSelected(false);
          app.invalidateReportProperties();

          deselectedApps.add(app); // reported by the caller
        }
      }

      if (currIterator.hasNext()) { // keep for next iteration
        listIterators.add(currIterator);
      }
    }
  }

  private void validateAllFeeds(
      OfferRequest offerRequest,
      ProductFeedData productFeedData,
      List<FilteredAppData> filteredAppDataList,
      Set<OfferField> requestedFields) {
    // Validate that all necessary data types exist and exclude invalid apps:
    for (AppFeedData feedData : productFeedData.getFeeds()) {
      // Copy the clickUrl base endpoint from the product feed to the app feed and its apps
      propagateFeedClickUrl(productFeedData, feedData);

      List<AppData> invalidApps = new ArrayList<>();
      Iterator<AppData> appsIterator = feedData.getApps().iterator();
      while (appsIterator.hasNext()) {
        AppData appData = appsIterator.next();
        propagateAppClickUrl(feedData, appData);

        AppData.AppDataSanityValidator appDataValidator =
            new AppData.AppDataSanityValidator(requestedFields);

        try {
          appDataValidator.validate(productFeedData, appData);
        } catch (InvalidOfferException e) { // Invalid app data! add to exclusion list
          invalidApps.add(appData);
          ALog.INSTANCE.logException(e);
          filteredAppDataList.add(new FilteredAppData(appData));
          continue;
        }
        if (offerRequest.getDeliveryMethodDataType() != null
            && !offerRequest.getDeliveryMethodDataType().asString().equals(appData.getInstallType())) {
          invalidApps.add(appData);
          filteredAppDataList.add(new FilteredAppData(appData));
        }

      }
      // Remove invalid apps:
      if (!invalidApps.isEmpty()) {
        ALog.INSTANCE.d(
            "Removing " + invalidApps.size() + " invalid apps from app feed '" + feedData.getName() + "'");
        feedData.getApps().removeAll(invalidApps);
      }
    }
  }

  /**
   * Copies the clickUrl base endpoint of the product feed into the given feed.
   *
   * @param productFeedData - main feed data
   * @param feedData - single-feed data
   */
  private void propagateFeedClickUrl(ProductFeedData productFeedData, AppFeedData feedData) {
    feedData.setClickUrlBaseEndpoint(productFeedData.getClickUrlBaseEndpoint());
  }

  /**
   * Copies the clickUrl base endpoint of the feed into the given app.
   *
   * @param appFeedData - the feed containing the app
   * @param appData - an app to be validated
   */
  private void propagateAppClickUrl(AppFeedData appFeedData, AppData appData) {
    appData.setClickUrlBaseEndpoint(appFeedData.getClickUrlBaseEndpoint());
  }

  /**
   * Filters out the apps of @param appFeedData based on offerRequest's offersFilter
   *
   * @param appFeedData the feedData
   * @param offerRequest - the original offerRequest
   * @param filteredAppDataList all elements in this list will be dropped from the feed
   */
  private void applyOffersFilter(
      AppFeedData appFeedData,
      OfferRequest offerRequest,
      List<FilteredAppData> filteredAppDataList) {
    List<AppData> invalidApps = new ArrayList<>();
    OffersFilter offersFilter = offerRequest.getOffersFilter();
    // offersFilter is not null if offerRequest has filters
    if (offersFilter != null) {

      long filterStartTime = System.nanoTime();

      for (AppData appData : appFeedData.getApps()) {
        // An app should be accepted in the filter
        if (!offersFilter.accept(appData)) {
          // Adds it to invalid apps
          invalidApps.add(appData);
          filteredAppDataList.add(new FilteredAppData(appData));
        }
      }

      ALog.INSTANCE.logPerformance(
          offersFilter.getClass().getSimpleName()
              + " filtered "
              + invalidApps.size()
              + " apps from app feed '"
              + appFeedData.getName()
              + "'",
          filterStartTime);

      // Removes all invalid apps from the app feed
      appFeedData.getApps().removeAll(invalidApps);
    }
  }
}
