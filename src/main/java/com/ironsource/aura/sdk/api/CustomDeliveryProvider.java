package com.ironsource.aura.sdk.api;

import com.ironsource.aura.sdk.feature.delivery.DeliveryApi;

/** interface that allows to inject custom delivery */
public interface CustomDeliveryProvider {

  /**
   * creates an instance of {@link DeliveryApi}.
   *
   * @param sdkContext the context of the SDK
   * @return custom instance of {@link DeliveryApi}.
   */
  DeliveryApi createDelivery(SdkContext sdkContext);

}
