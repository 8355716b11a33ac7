/*
 * Describes one offers request and is assembled through the nested Builder. The feed processing
 * code reads its fields, filter, validators, per-feed app limit and custom dimensions. A request
 * is identified by a single UID, an array of app UIDs or a maximum app count, one for each public
 * Builder constructor, and isValid needs at least one of them. All values are fixed at build time
 * except the client descriptor, which setClientDescriptor attaches later as a copy carrying any
 * request metadata. equals and hashCode compare requests by content.
 */
package com.ironsource.aura.sdk.feature.offers;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.feature.cd.MetaDataType;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;
import com.ironsource.aura.sdk.feature.offers.model.OfferField;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class OfferRequest {
  /**
   * These are the three ways to identify a request; each public Builder constructor sets one of
   * them and leaves the other two at null or 0.
   */
  private final String uid;
  private final String[] appsUIDs;
  private final int maxAppsAmount;
  /**
   * When non-null, feed validation drops each app whose install type differs from this type's
   * string form.
   */
  private final DeliveryMethodData.Type deliveryMethodDataType;
  /**
   * Null means no filtering; otherwise the apps it rejects are removed from each feed and reported
   * with its reason.
   */
  private final OffersFilter offersFilter;
  private final OfferValidator offerValidator;
  private final Set<AppDataValidator> appDataValidators;
  private final JSONObject metaData;
  private final MetaDataType metaDataType;
  /**
   * Defaults to an empty set; equals and hashCode call methods on it without a null check, so it
   * must stay non-null.
   */
  private final Set<String> appsBlackList;
  /**
   * Null unless setFields was called; once set it always contains OfferField.TOKEN.
   */
  private final Set<OfferField> fields;
  /**
   * Used as the limit when a feed's own maxAppsPerFeed is missing or not a number; zero or a
   * negative value leaves the feed untrimmed.
   */
  private final int defaultMaxAppsPerFeed;

  private final boolean propertiesOnly;
  private final long requestTtl;
  private final long requestSoftTtl;
  /**
   * The builder never sets this; only setClientDescriptor does, and because hashCode and equals
   * include it, a request's hash changes once a descriptor is attached.
   */
  private ClientDescriptor clientDescriptor;
  private boolean ignoreCache;
  private String tag;
  /**
   * Merged into analytics events as extra dimensions; the Builder starts it as an empty
   * SparseArray.
   */
  private SparseArray<String> customDimensions;
  private final int[] tagIds;
  private final int[] categoryIds;
  private final int channelId;

  /**
   * Each setter stores its argument by reference and returns this for chaining, so one Builder can
   * be configured step by step before build.
   */
  public static class Builder {

    private String uid;
    private String[] appsUIDs;
    private int maxAppsAmount;
    private int defaultMaxAppsPerFeed;

    private OffersFilter offersFilter;
    private OfferValidator offerValidator;
    private boolean propertiesOnly;
    private long requestTtl;
    private long requestSoftTtl;
    private boolean ignoreCache;
    private String tag;
    private SparseArray<String> customDimensions = new SparseArray<>();
    private Set<AppDataValidator> appDataValidators = new HashSet<>();
    private JSONObject metaData;
    private MetaDataType metaDataType;

    private Set<String> appsBlackList = new HashSet<>();

    private DeliveryMethodData.Type deliveryMethodDataType;

    private Set<OfferField> fields;
    private int[] tagIds;
    private int[] categoryIds;
    private int channelId;

    private Builder() {}

    public Builder(String uid) {
      this();
      this.uid = uid;
    }

    public Builder(String[] appsUIDs) {
      this();
      this.appsUIDs = appsUIDs;
    }

    public Builder(int maxAppsAmount) {
      this();
      this.maxAppsAmount = maxAppsAmount;
    }

    public OfferRequest build() {
      return new OfferRequest(this);
    }

    public Builder setAppDataValidator(Set<AppDataValidator> appDataValidator) {
      this.appDataValidators = appDataValidator;
      return this;
    }

    public Builder setAppsBlackList(Set<String> appsBlackList) {
      this.appsBlackList = appsBlackList;
      return this;
    }

    public Builder setCategories(int... categories) {
      this.categoryIds = categories;
      return this;
    }

    public Builder setChannelId(int channelId) {
      this.channelId = channelId;
      return this;
    }

    public Builder setCustomDimensions(SparseArray<String> customDimensions) {
      this.customDimensions = customDimensions;
      return this;
    }

    public Builder setDefaultMaxAppsPerFeed(int defaultMaxAppsPerFeed) {
      this.defaultMaxAppsPerFeed = defaultMaxAppsPerFeed;
      return this;
    }

    public Builder setDeliveryMethodDataType(DeliveryMethodData.Type deliveryMethodDataType) {
      this.deliveryMethodDataType = deliveryMethodDataType;
      return this;
    }

    /**
     * Each call starts a fresh set seeded with TOKEN, so it replaces earlier fields and TOKEN is
     * always included; for example, setFields(A) then setFields(B) leaves {TOKEN, B}, and
     * setFields() with no arguments leaves {TOKEN}.
     */
    public Builder setFields(OfferField... fields) {
      this.fields = new HashSet<>(Collections.singleton(OfferField.TOKEN));
      Collections.addAll(this.fields, fields);
      return this;
    }

    public Builder setIgnoreCache(boolean ignoreCache) {
      this.ignoreCache = ignoreCache;
      return this;
    }

    /**
     * The type decides how setClientDescriptor merges the metadata; a null type falls back to
     * DONT_AFFECT_REQUEST_CACHE there.
     */
    public Builder setMetaData(JSONObject metaData, MetaDataType type) {
      this.metaData = metaData;
      this.metaDataType = type;
      return this;
    }

    public Builder setOfferFilter(OffersFilter offersFilter) {
      this.offersFilter = offersFilter;
      return this;
    }

    public Builder setOfferValidator(OfferValidator offerValidator) {
      this.offerValidator = offerValidator;
      return this;
    }

    public Builder setPropertiesOnly(boolean propertiesOnly) {
      this.propertiesOnly = propertiesOnly;
      return this;
    }

    public Builder setRequestSoftTTL(long requestSoftTtl) {
      this.requestSoftTtl = requestSoftTtl;
      return this;
    }

    public Builder setRequestTTL(long requestTtl) {
      this.requestTtl = requestTtl;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    /**
     * The varargs array is kept as given; calling with no arguments stores an empty array, which
     * is not equal to the unset null under Arrays.equals and hashes to 1 instead of 0.
     */
    public Builder setTagIds(int... tagIds) {
      this.tagIds = tagIds;
      return this;
    }
  }

  public Set<AppDataValidator> getAppDataValidators() {
    return appDataValidators;
  }

  public Set<String> getAppsBlackList() {
    return appsBlackList;
  }

  public String[] getAppsUIDs() {
    return appsUIDs;
  }

  public int[] getCategoryIds() {
    return categoryIds;
  }

  public int getChannelId() {
    return channelId;
  }

  public ClientDescriptor getClientDescriptor() {
    return clientDescriptor;
  }

  public SparseArray<String> getCustomDimensions() {
    return customDimensions;
  }

  public int getDefaultMaxAppsPerFeed() {
    return defaultMaxAppsPerFeed;
  }

  public DeliveryMethodData.Type getDeliveryMethodDataType() {
    return deliveryMethodDataType;
  }

  public Set<OfferField> getFields() {
    return fields;
  }

  public int getMaxAppsAmount() {
    return maxAppsAmount;
  }

  public JSONObject getMetaData() {
    return metaData;
  }

  public OfferValidator getOfferValidator() {
    return offerValidator;
  }

  public OffersFilter getOffersFilter() {
    return offersFilter;
  }

  public long getRequestSoftTtl() {
    return requestSoftTtl;
  }

  public long getRequestTtl() {
    return requestTtl;
  }

  public String getTag() {
    return tag;
  }

  public int[] getTagIds() {
    return tagIds;
  }

  public String getUID() {
    return uid;
  }

  public boolean isIgnoreCache() {
    return ignoreCache;
  }

  public boolean isPropertiesOnly() {
    return propertiesOnly;
  }

  /**
   * A request is invalid only when all three identifiers are absent: uid null or empty, appsUIDs
   * null or empty, and maxAppsAmount zero or below. For example, new Builder(0).build() is
   * invalid, while new Builder("x").build() is valid.
   */
  public boolean isValid() {
    if (TextUtils.isEmpty(uid) && (appsUIDs == null || appsUIDs.length <= 0) && maxAppsAmount <= 0) {
      return false;
    }
    return true;
  }

  /**
   * A new ClientDescriptor is built from the argument, and metadata params are put into that new
   * instance; the sdkContext argument is not read.
   */
  public void setClientDescriptor(SdkContext sdkContext, ClientDescriptor clientDescriptor) {
    this.clientDescriptor = new ClientDescriptor(clientDescriptor);
    if (getMetaData() != null) {
      this.clientDescriptor.putParams(
          getMetaData(),
          metaDataType == null ? MetaDataType.DONT_AFFECT_REQUEST_CACHE : metaDataType);
    }
  }

  /**
   * Every builder value is copied by reference, so changing the builder's sets, arrays or
   * SparseArray after build also changes this request.
   */
  private OfferRequest(Builder builder) {
    this.uid = builder.uid;
    this.appsUIDs = builder.appsUIDs;
    this.defaultMaxAppsPerFeed = builder.defaultMaxAppsPerFeed;
    this.requestTtl = builder.requestTtl;
    this.requestSoftTtl = builder.requestSoftTtl;
    this.offersFilter = builder.offersFilter;
    this.offerValidator = builder.offerValidator;
    this.appDataValidators = builder.appDataValidators;
    this.metaData = builder.metaData;
    this.metaDataType = builder.metaDataType;
    this.appsBlackList = builder.appsBlackList;
    this.deliveryMethodDataType = builder.deliveryMethodDataType;
    this.fields = builder.fields;
    this.tagIds = builder.tagIds;
    this.categoryIds = builder.categoryIds;
    this.customDimensions = builder.customDimensions;
    this.tag = builder.tag;
    this.ignoreCache = builder.ignoreCache;
    this.maxAppsAmount = builder.maxAppsAmount;
    this.channelId = builder.channelId;
    this.propertiesOnly = builder.propertiesOnly;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || OfferRequest.class != o.getClass()) {
      return false;
    }
    OfferRequest that = (OfferRequest) o;
    if (defaultMaxAppsPerFeed != that.defaultMaxAppsPerFeed) {
      return false;
    }
    if (requestTtl != that.requestTtl) {
      return false;
    }
    if (requestSoftTtl != that.requestSoftTtl) {
      return false;
    }
    if (!Objects.equals(uid, that.uid)) {
      return false;
    }
    if (!Arrays.equals(appsUIDs, that.appsUIDs)) {
      return false;
    }
    if (offersFilter != null ? !offersFilter.equals(that.offersFilter) : that.offersFilter != null) {
      return false;
    }
    if (offerValidator != null ? !offerValidator.equals(that.offerValidator) : that.offerValidator != null) {
      return false;
    }
    if (appDataValidators != null ? !appDataValidators.equals(that.appDataValidators)
        : that.appDataValidators != null) {
      return false;
    }
    if (deliveryMethodDataType != that.deliveryMethodDataType) {
      return false;
    }
    if (!Objects.equals(fields, that.fields)) {
      return false;
    }
    if (!Arrays.equals(categoryIds, that.categoryIds)) {
      return false;
    }
    if (!Arrays.equals(tagIds, that.tagIds)) {
      return false;
    }
    // JSONObject does not override equals, so metadata is compared through its toString text.
    String metaDataStr = metaData != null ? metaData.toString() : null;
    String thatMetaDataStr = that.metaData != null ? that.metaData.toString() : null;
    if (!Objects.equals(metaDataStr, thatMetaDataStr)) {
      return false;
    }
    if (!appsBlackList.equals(that.appsBlackList)) {
      return false;
    }
    if (!Objects.equals(metaDataType, that.metaDataType)) {
      return false;
    }
    // SparseArray inherits identity equals from Object, so its contents are compared through
    // Utils.equals.
    if (!Utils.equals(customDimensions, that.customDimensions)) {
      return false;
    }
    if (!Objects.equals(tag, that.tag)) {
      return false;
    }
    if (maxAppsAmount != that.maxAppsAmount) {
      return false;
    }
    if (channelId != that.channelId) {
      return false;
    }
    if (!Objects.equals(clientDescriptor, that.clientDescriptor)) {
      return false;
    }
    return propertiesOnly == that.propertiesOnly;
  }

  /**
   * Hashes a subset of the fields that equals compares, which keeps equal requests at equal
   * hashes. The seed is the first identifier present in this order: appsUIDs, then uid, then
   * maxAppsAmount. For example, a request from new Builder(5) with nothing else set starts at 5.
   */
  @Override
  public int hashCode() {
    int result = appsUIDs != null ? Arrays.hashCode(appsUIDs) : uid != null ? uid.hashCode() : maxAppsAmount;
    result = 31 * result + (deliveryMethodDataType != null ? deliveryMethodDataType.hashCode() : 0);
    result = 31 * result + Objects.hashCode(fields);
    result = 31 * result + Arrays.hashCode(categoryIds);
    result = 31 * result + Arrays.hashCode(tagIds);
    result = 31 * result + (tag != null ? tag.hashCode() : 0);
    // An empty set already hashes to 0, so this branch gives the same value as hashing the set
    // directly.
    result = 31 * result + (!appsBlackList.isEmpty() ? appsBlackList.hashCode() : 0);
    result = 31 * result + (clientDescriptor != null ? clientDescriptor.hashCode() : 0);
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    result = 31 * result + (propertiesOnly ? 1231 : 1237);
    result = 31 * result + channelId;
    return result;
  }
}
