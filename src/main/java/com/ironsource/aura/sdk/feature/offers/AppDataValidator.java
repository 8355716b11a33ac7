package com.ironsource.aura.sdk.feature.offers;

import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.AppFeedData;
import com.ironsource.aura.sdk.feature.offers.model.ProductFeedData;

public interface AppDataValidator {

  /**
   * Invoked after all {@link AppData} instances within a single {@link AppFeedData} have been
   * validated.
   *
   * @param productFeedData the {@link AppFeedData} whose apps have been validated.
   */
  void onAppFeedValidated(AppFeedData productFeedData);

  /**
   * Invoked after successful validation of a single {@link AppData}.
   *
   * @param app the validated {@link AppData}.
   */
  void onAppValidated(AppData app);

  /**
   * Validates the {@link AppData}.
   *
   * @param productFeedData the {@link ProductFeedData} object which contains the given {@link
   *     AppData}.
   * @param appData the {@link AppData} to validate.
   * @throws InvalidOfferException if the {@link AppData} does not pass validation.
   */
  void validate(ProductFeedData productFeedData, AppData appData) throws InvalidOfferException;

  /**
   * Supplies a reason for the validation failure in case the validation of an app has failed.
   * Usually used for reporting purposes.
   *
   * @return a String reporting why the validation has failed.
   */
  String getValidationFailReason();
}
