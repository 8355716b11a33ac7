package com.ironsource.aura.sdk.api;

import android.content.Context;

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.delivery.DeliveryApi;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi;
import com.ironsource.aura.sdk.feature.offers.OffersApi;
import com.ironsource.aura.sdk.feature.remote.RemoteSystemApi;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;
import com.ironsource.aura.sdk.utils.AuraInstanceDatastore;

import java.io.Serializable;

/**
 * Class which contains the different context of an instance of SDK core
 */
public class SdkContext implements Serializable {

  private String product;

  /**
   * Creates an {@link SdkContext} for the given product.
   *
   * @param product product name
   */
  public SdkContext(String product) {
    this.product = product;
  }

  private Aura getAura() {
    return Aura.getInstance(this);
  }

  /**
   * Gets the APE token of {@link #product}.
   */
  public String getApeToken() {
    return getAura().getApeApiToken();
  }

  /**
   * {@link AuraInstanceDatastore} for this context.
   */
  public AuraInstanceDatastore getAuraDatastore() {
    return getAura().getInstanceDatastore();
  }

  /**
   * Gets Aura's client descriptor.
   */
  public ClientDescriptor getClientDescriptor() {
    return getAura().getClientDescriptor();
  }

  /**
   * Gets {@link android.content.Context} for this context.
   */
  public Context getContext() {
    return getAura().getContext();
  }

  /**
   * Gets Aura's {@link DeliveryApi}.
   */
  public DeliveryApi getDelivery() {
    return getAura().getDeliveryApi();
  }

  /**
   * Gets Aura's {@link OffersApi}.
   */
  public OffersApi getOffers() {
    return getAura().getOffersApi();
  }

  /**
   * Gets Aura's {@link PackageInstallerApi}
   */
  public PackageInstallerApi getPackageInstaller() {
    return getAura().getPackageInstallerApi();
  }

  /**
   * Gets product name.
   */
  public String getProduct() {
    return product;
  }

  /**
   * Gets Aura's {@link RemoteSystemApi}.
   */
  public RemoteSystemApi getRemoteSystem() {
    return getAura().getRemoteSystemApi();
  }

  /**
   * Gets Aura's {@link AnalyticsReportManager}.
   */
  public AnalyticsReportManager getReportManager() {
    return getAura().getReportManager();
  }

  /**
   * Gets Aura's {@link SettingsApi}.
   */
  public SettingsApi getSettings() {
    return getAura().getSettingsApi();
  }

  /**
   * Indicates if an Aura instance is available for this context.
   *
   * @return true if available, false otherwise
   */
  public boolean isAuraAvailable() {
    return getAura() != null;
  }
}
