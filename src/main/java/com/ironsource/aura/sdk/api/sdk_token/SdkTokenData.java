/*
 * Holds the values of a decrypted SDK token, filled from Gson keys, and lets a per-product
 * override token replace single values. Each public getter finds its own name on the call stack,
 * strips "get", and passes the rest to getProductOverride. That method reads the field named "m"
 * plus that name by reflection. If mInternalProductKey selects an entry in the overrides map, the
 * same-named getter of that entry is invoked, and a non-null result replaces the base value.
 */
package com.ironsource.aura.sdk.api.sdk_token;

import com.ironsource.aura.sdk.log.ALog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.ironsource.aura.sdk.feature.remote.models.RemoteClientConfiguration;

import com.google.gson.annotations.SerializedName;

/**
 * Class which represent all the data contains in SDK TOKEN
 */
public class SdkTokenData {

  /**
   * Returns the name of the calling getter without its "get" prefix, e.g. getBrand -> Brand.
   * Index 3 of the stack trace is the getter that called this method.
   */
  private String getCurrentPropertyName() {
    // the getter is the frame after this one (its index differs between ART and the JVM)
    StackTraceElement[] stack = Thread.currentThread().getStackTrace();
    // Frame positions differ between runtimes, so the loop finds this method's own frame by name
    // instead of using a fixed index. The next frame is the getter that called it.
    int proxyMethod = 0;
    while (!"getCurrentPropertyName".equals(stack[proxyMethod].getMethodName())) {
      proxyMethod++;
    }
    // Drops the three-letter "get" prefix, so getBrand becomes Brand.
    int beginIndex = 3;
    return stack[proxyMethod + 1].getMethodName()
        .substring(beginIndex);
  }

  /**
   * Gets the value of the named property on this level, replaced by the current product's
   * override when that override's getter returns a non-null value. Returns null if the property
   * can't be read.
   *
   * @param propertyName Name of the property after the getter
   */
  private Object getProductOverride(String propertyName) {
    try {
      // Get value on this level
      final Field field = SdkTokenData.this.getClass().getDeclaredField("m" + propertyName);
      Object propertyValue = field.get(this);

      // If override exist for the current product, take it
      SdkTokenData sdkTokenData = mProductTokenOverridesMap.get(mInternalProductKey);

      // A missing key gives no override, and the base value stands.
      if (sdkTokenData != null) {
        // The override is read through its public getter, so it applies the same lookup against
        // its own overrides map and product key.
        Method method = sdkTokenData.getClass().getMethod("get" + propertyName);
        // search value on child
        Object productValue = method.invoke(sdkTokenData);

        // If not found, return value from parent
        if (productValue != null) {
          // Only a non-null override wins. For the two boolean getters the invoked getter returns
          // a boxed primitive that is never null, so an existing override always supplies their
          // value.
          propertyValue = productValue;
        }
      }

      return propertyValue;
    } catch (IllegalAccessException | InvocationTargetException
        | NoSuchMethodException | NoSuchFieldException e) {
      // Reflection failures are logged and swallowed, and callers see null.
      ALog.INSTANCE.logException(e);
    }
    return null;
  }

  @SerializedName("ape_ep")
  private String mApeApiEndpoint;

  @SerializedName("ape_api_test_endpoint")
  private String mApeApiTestEndpoint;

  @SerializedName("ape_t")
  private String mApeApiToken;

  @SerializedName("key_b")
  private String mApkPublicKeyBackup;

  @SerializedName("key_p")
  private String mApkPublicKeyPrimary;

  @SerializedName("bi_ep")
  private String mBiEndpoint;

  @SerializedName("bi_ep_bulk")
  private String mBiEndpointBulk;

  @SerializedName("b")
  private String mBrand;

  @SerializedName("c")
  private String mCustomer;

  @SerializedName("e")
  private String mEnvironment;

  @SerializedName("gdpr_ep")
  private String mGdprEndpoint;

  /**
   * Set only through setInternalProductKey. It chooses which entry of mProductTokenOverridesMap
   * applies to the getters.
   */
  private String mInternalProductKey;

  @SerializedName("remote_clients")
  private RemoteClientConfiguration[] mRemoteClients;

  @SerializedName("remote_provider_pn")
  private String mRemoteProviderPackageName;

  @SerializedName("self_update_enabled")
  private boolean mSelfUpdateEnabled;

  @SerializedName("key_s_p")
  private String mSelfUpdateKeyPrimary;

  @SerializedName("use_locale_tag")
  private boolean mUseLocaleTag;

  /**
   * Maps a product key to a partial SdkTokenData whose non-null values override this level's
   * values. It starts empty, so lookups find no override until it is filled.
   */
  @SerializedName("pto_map")
  private Map<String, SdkTokenData> mProductTokenOverridesMap = new HashMap<>();


  /**
   * Every getter below has this same body, and its own method name decides which field is read.
   * Renaming a getter therefore changes the field it reads.
   */
  public String getApeApiEndpoint() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApeApiTestEndpoint() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApeApiToken() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApePublicKeyBackup() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApePublicKeyBackupExpiration() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApePublicKeyPrimary() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApePublicKeyPrimaryExpiration() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApkPublicKeyBackup() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getApkPublicKeyPrimary() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getBiEndpoint() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getBiEndpointBulk() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getBrand() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getCustomer() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getEnvironment() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public String getGdprEndpoint() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  /**
   * Returns the override map itself, without override resolution.
   */
  public Map<String, SdkTokenData> getProductDetailsMap() {
    return mProductTokenOverridesMap;
  }

  public RemoteClientConfiguration[] getRemoteClients() {
    return (RemoteClientConfiguration[]) getProductOverride(getCurrentPropertyName());
  }

  public String getRemoteProviderPackageName() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public boolean getSelfUpdateEnabled() {
    // Reflection returns the primitive field as a Boolean, and a null from a failed lookup is
    // treated as false.
    Boolean value = (Boolean) getProductOverride(getCurrentPropertyName());
    return value != null && value;
  }

  public String getSelfUpdateKeyPrimary() {
    return (String) getProductOverride(getCurrentPropertyName());
  }

  public boolean getUseLocaleTag() {
    Boolean value = (Boolean) getProductOverride(getCurrentPropertyName());
    return value != null && value;
  }

  public void setApeApiEndpoint(String mApeApiEndpoint) {
    this.mApeApiEndpoint = mApeApiEndpoint;
  }

  public void setApeApiToken(String mApeApiToken) {
    this.mApeApiToken = mApeApiToken;
  }

  public void setApkPublicKeyBackup(String mApkPublicKeyBackup) {
    this.mApkPublicKeyBackup = mApkPublicKeyBackup;
  }

  public void setApkPublicKeyPrimary(String mApkPublicKeyPrimary) {
    this.mApkPublicKeyPrimary = mApkPublicKeyPrimary;
  }

  public void setBiEndpoint(String mBiEndpoint) {
    this.mBiEndpoint = mBiEndpoint;
  }

  public void setBiEndpointBulk(String mBiEndpointBulk) {
    this.mBiEndpointBulk = mBiEndpointBulk;
  }

  public void setBrand(String mBrand) {
    this.mBrand = mBrand;
  }

  public void setCustomer(String mCustomer) {
    this.mCustomer = mCustomer;
  }

  public void setEnvironment(String mEnvironment) {
    this.mEnvironment = mEnvironment;
  }

  /**
   * This must be set before the getters are called for a product override to take effect.
   */
  public void setInternalProductKey(String mInternalProductKey) {
    this.mInternalProductKey = mInternalProductKey;
  }

  public void setProductTokenOverridesMap(
      Map<String, SdkTokenData> mProductTokenOverridesMap) {
    this.mProductTokenOverridesMap = mProductTokenOverridesMap;
  }
}
