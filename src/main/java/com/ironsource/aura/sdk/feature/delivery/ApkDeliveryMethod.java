package com.ironsource.aura.sdk.feature.delivery;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;

import java.util.concurrent.TimeUnit;

/**
 * Delivery method that downloads and installs an APK.
 * <br>
 * Customize additional behaviour (such as the install/progress notifications displayed to the user) by supplying a custom
 * {@link DeliveryNotificationDescriptor} and {@link InstallSuccessNotificationDescriptor} here.
 */

public class ApkDeliveryMethod implements DeliveryMethod {
  public static final int DEFAULT_PRIORITY = 0;
  private static final long defaultExecutionTtl = TimeUnit.HOURS.toMillis(24);
  private static final long defaultMaxRandomExecutionInterval = TimeUnit.MINUTES.toMillis(15);

  private final boolean silent;
  private final boolean allowedOverMobileData;
  private final boolean allowedOverRoaming;
  private final boolean addShortcut;
  private final long executionTtl;
  private final String installingMessage;
  private final String installSuccessMessage;
  private final boolean usePrimaryKey;
  private final int clickUrlMaxResolveAttempts;
  private final boolean suspended;
  private int priority;
  private String postInstallUri;
  private boolean postInstallApp;
  private String postLaunchUri;
  private boolean firePostLaunchUri;
  private boolean postInstallLaunch;
  private final String deliveryNotificationDescriptorJson;
  private final String installSuccessNotificationDescriptorJson;
  private boolean resolveClickUrl;

  /**
   * Returns the maximum number of times to try and resolve the click url data.
   */
  public int getClickUrlMaxResolveAttempts() {
    return clickUrlMaxResolveAttempts;
  }

  /**
   * Returns the JSON representation of the delivery notification descriptor.
   */
  public String getDeliveryNotificationDescriptorJson() {
    return deliveryNotificationDescriptorJson;
  }

  public static long getDefaultExecutionTtl() {
    return defaultExecutionTtl;
  }

  /**
   * Returns the execution ttl for the delivery, in milliseconds.
   */
  public long getExecutionTtl() {
    return executionTtl;
  }

  /**
   * Returns the message displayed when the APK install completes successfully.
   */
  public String getInstallSuccessMessage() {
    return installSuccessMessage;
  }

  /**
   * Returns the JSON representation of the install success notification descriptor.
   */
  public String getInstallSuccessNotificationDescriptorJson() {
    return installSuccessNotificationDescriptorJson;
  }

  /**
   * Returns the message displayed while the APK is being installed.
   */
  public String getInstallingMessage() {
    return installingMessage;
  }

  /**
   * Returns the URI to launch after the install completes.
   *
   * @see #isPostInstallApp()
   * @see #isPostInstallLaunch()
   */
  public String getPostInstallUri() {
    return postInstallUri;
  }

  /**
   * Returns the URI to launch after the app is launched.
   *
   * @see #isFirePostLaunchUri()
   */
  public String getPostLaunchUri() {
    return postLaunchUri;
  }

  /**
   * Returns the priority of this delivery item.
   */
  public int getPriority() {
    return priority;
  }

  @Override
  public DeliveryMethodData.Type getType() {
    return DeliveryMethodData.Type.DOWNLOAD_AND_INSTALL_APK;
  }

  /**
   * Determines whether a shortcut is added to the device's home screen, after the APK is installed.
   */
  public boolean isAddShortcut() {
    return addShortcut;
  }

  /**
   * Determines whether the download should occur over the metered (mobile) data network.
   */
  public boolean isAllowedOverMobileData() {
    return allowedOverMobileData;
  }

  /**
   * Determines whether the download should occur when roaming.
   */
  public boolean isAllowedOverRoaming() {
    return allowedOverRoaming;
  }

  /**
   * Determines whether the post launch uri is fired after the app is launched.
   */
  public boolean isFirePostLaunchUri() {
    return firePostLaunchUri;
  }

  public boolean isPostInstallApp() {
    return postInstallApp;
  }

  /**
   * Determines whether the app should be launched after the install completes.
   */
  public boolean isPostInstallLaunch() {
    return postInstallLaunch;
  }

  /**
   * Determines whether the delivery should resolve redirects for the click url.
   */
  public boolean isResolveClickUrl() {
    return resolveClickUrl;
  }

  /**
   * Determines whether the delivered APK should be installed without displaying install success notifications.
   */
  public boolean isSilent() {
    return silent;
  }

  public boolean isSuspended() {
    return suspended;
  }

  /**
   * Determines whether the delivered APK should use the primary key.
   */
  public boolean isUsePrimaryKey() {
    return usePrimaryKey;
  }

  // region Constructor

  private ApkDeliveryMethod(boolean silent, boolean allowedOverMobileData, boolean allowedOverRoaming, boolean addShortcut,
                            long executionTtl, String installingMessage, String installSuccessMessage,
                            boolean usePrimaryKey, int clickUrlMaxResolveAttempts, boolean suspended,
                            int priority, String postInstallUri, boolean firePostInstallApp,
                            boolean resolveClickUrl, String postLaunchUri, boolean firePostLaunchUri,
                            boolean postInstallLaunch, DeliveryNotificationDescriptor deliveryNotificationDescriptor,
                            InstallSuccessNotificationDescriptor installSuccessNotificationDescriptor) {
    this.silent = silent;
    this.allowedOverMobileData = allowedOverMobileData;
    this.allowedOverRoaming = allowedOverRoaming;
    this.addShortcut = addShortcut;
    this.executionTtl = executionTtl;
    this.installingMessage = installingMessage;
    this.installSuccessMessage = installSuccessMessage;
    this.usePrimaryKey = usePrimaryKey;
    this.clickUrlMaxResolveAttempts = clickUrlMaxResolveAttempts;
    this.suspended = suspended;
    this.priority = priority;
    this.postInstallUri = postInstallUri;
    this.postInstallApp = firePostInstallApp;
    this.postLaunchUri = postLaunchUri;
    this.firePostLaunchUri = firePostLaunchUri;
    this.postInstallLaunch = postInstallLaunch;
    this.resolveClickUrl = resolveClickUrl;
    Gson gson = new Gson();
    this.deliveryNotificationDescriptorJson = gson.toJson(deliveryNotificationDescriptor);
    this.installSuccessNotificationDescriptorJson = gson.toJson(installSuccessNotificationDescriptor);
  }

  /**
   * Builder for the {@link ApkDeliveryMethod} class.
   */
  public static class Builder {
    private boolean silent;
    private boolean allowedOverMobileData;
    private boolean allowedOverRoaming;
    private boolean addShortcut = true;
    private long executionTtl = getDefaultExecutionTtl();
    private String installingMessage;
    private String installSuccessMessage;
    private boolean usePrimaryKey = true;
    private int clickUrlMaxResolveAttempts = 10;
    private boolean suspended;
    private int priority = DEFAULT_PRIORITY;
    private String postInstallUri;
    private boolean firePostInstallApp = true;
    private String postLaunchUri;
    private boolean firePostLaunchUri = true;
    private boolean postInstallLaunch;
    private DeliveryNotificationDescriptor deliveryNotificationDescriptor =
        DeliveryNotificationDescriptor.SingleUsingDownloadManager.INSTANCE;
    private InstallSuccessNotificationDescriptor installSuccessNotificationDescriptor =
        InstallSuccessNotificationDescriptor.NoButtonsLaunchApp.INSTANCE;
    private boolean resolveClickUrl = true;

    public ApkDeliveryMethod build() {
      if (!silent && (TextUtils.isEmpty(installingMessage) || TextUtils.isEmpty(installSuccessMessage))) {
        throw new IllegalStateException("Non-silent deliveries must supply installing and install success messages");
      }

      return new ApkDeliveryMethod(
          silent, allowedOverMobileData, allowedOverRoaming, addShortcut, executionTtl,
          installingMessage, installSuccessMessage, usePrimaryKey, clickUrlMaxResolveAttempts, suspended, priority, postInstallUri,
          firePostInstallApp, resolveClickUrl, postLaunchUri, firePostLaunchUri, postInstallLaunch, deliveryNotificationDescriptor,
          installSuccessNotificationDescriptor);
    }

    /**
     * @see #isAddShortcut()
     */
    public Builder setAddShortcut(boolean addShortcut) {
      this.addShortcut = addShortcut;
      return this;
    }

    /**
     * @see #isAllowedOverMobileData()
     */
    public Builder setAllowedOverMobileData(boolean allowedOverMobileData) {
      this.allowedOverMobileData = allowedOverMobileData;
      return this;
    }

    /**
     * @see #isAllowedOverRoaming()
     */
    public Builder setAllowedOverRoaming(boolean allowedOverRoaming) {
      this.allowedOverRoaming = allowedOverRoaming;
      return this;
    }

    /**
     * @see #getClickUrlMaxResolveAttempts()
     */
    public Builder setClickUrlMaxResolveAttempts(int maxAttempts) {
      this.clickUrlMaxResolveAttempts = maxAttempts;
      return this;
    }

    /**
     * @see #getDeliveryNotificationDescriptorJson()
     */
    public Builder setDeliveryNotificationDescriptor(
        DeliveryNotificationDescriptor deliveryNotificationDescriptor) {
      this.deliveryNotificationDescriptor = deliveryNotificationDescriptor;
      return this;
    }

    /**
     * @see #getExecutionTtl()
     */
    public Builder setExecutionTtl(long executionTtl) {
      this.executionTtl = executionTtl;
      return this;
    }

    /**
     * @see #isPostInstallApp()
     */
    public Builder setFirePostInstallApp(boolean firePostInstallApp) {
      this.firePostInstallApp = firePostInstallApp;
      return this;
    }

    /**
     * @see #isFirePostLaunchUri()
     */
    public Builder setFirePostLaunchUri(boolean firePostLaunchUri) {
      this.firePostLaunchUri = firePostLaunchUri;
      return this;
    }

    /**
     * @see #getInstallingMessage()
     * @see #getInstallSuccessMessage()
     */
    public Builder setInstallMessages(String installingMessage, String installSuccessMessage) {
      this.installingMessage = installingMessage;
      this.installSuccessMessage = installSuccessMessage;
      return this;
    }

    /**
     * @see #getInstallSuccessNotificationDescriptorJson()
     */
    public Builder setInstallSuccessNotificationDescriptor(
        InstallSuccessNotificationDescriptor installSuccessNotificationDescriptor) {
      this.installSuccessNotificationDescriptor = installSuccessNotificationDescriptor;
      return this;
    }

    /**
     * @see #isPostInstallLaunch()
     * @see #getPostInstallUri()
     */
    public Builder setPostInstallLaunch(boolean postInstallLaunch) {
      this.postInstallLaunch = postInstallLaunch;
      return this;
    }

    /**
     * @see #getPostInstallUri()
     * @see #setPostInstallLaunch(boolean)
     */
    public Builder setPostInstallUri(String postInstallUri) {
      this.postInstallUri = postInstallUri;
      return this;
    }

    /**
     * @see #getPostLaunchUri()
     */
    public Builder setPostLaunchUri(String postLaunchUri) {
      this.postLaunchUri = postLaunchUri;
      return this;
    }

    /**
     * @see #getPriority()
     */
    public Builder setPriority(int priority) {
      this.priority = priority;
      return this;
    }

    /**
     * @see #isResolveClickUrl()
     */
    public Builder setResolveClickUrl(boolean resolveClickUrl) {
      this.resolveClickUrl = resolveClickUrl;
      return this;
    }

    /**
     * @see #isSilent()
     */
    public Builder setSilent(boolean silent) {
      this.silent = silent;
      return this;
    }

    /**
     * @see #isSuspended()
     */
    public Builder setSuspended(boolean suspended) {
      this.suspended = suspended;
      return this;
    }

    /**
     * @see #isUsePrimaryKey()
     */
    public Builder setUsePrimaryKey(boolean usePrimaryKey) {
      this.usePrimaryKey = usePrimaryKey;
      return this;
    }
  }

  // endregion Constructor
}
