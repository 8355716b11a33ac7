/*
 * Models one offered app, read from server JSON by Gson, whose delivery details travel in a
 * Base64-encoded JSON Token. AppDataSanityValidator.validate checks the requested fields and the
 * token, which it takes from the app_payload object when present or else decodes from the token
 * string. On success applyToken copies the package, catalog and first delivery method details into
 * this object, writes title, icon, click URL, report properties and launch URIs back into the
 * Token, and stores the token re-encoded. Later changes to report properties or launch URIs mark
 * the token stale, and getToken re-encodes it on the next read.
 */
package com.ironsource.aura.sdk.feature.offers.model;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;
import com.ironsource.aura.sdk.feature.delivery.model.Token;
import com.ironsource.aura.sdk.feature.offers.InvalidOfferException;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

import com.google.gson.stream.JsonReader;

/**
 * AppData is received from the Aura backend and includes the app data.
 * It also holds the serialized {@link Token} used to deliver the app.
 */
public class AppData implements OfferData {

    public static final String INSTALL_TYPE_DIRECT_APK = "apk";

    @SerializedName("rating")
    private float rating;
    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;
    @SerializedName("assets")
    private ArrayList<GraphicAsset> graphicAssets;
    @SerializedName("category")
    private Category category;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("publisher")
    private String publisher;
    @SerializedName("publisher_url")
    private String publisherUrl;
    @SerializedName("version")
    private String version;
    @SerializedName("is_campaign")
    private boolean campaign;
    @SerializedName("install_count")
    private String installCount;
    @SerializedName("install_count_low_bound")
    private int installCountLowBound;
    @SerializedName("preselect")
    private boolean preselected;
    @SerializedName("summary")
    private String summary;
    /**
     * Base64 text of a Token's JSON; replaced by updateToken and refreshToken, and decoded by the
     * validator when appPayload is absent.
     */
    @SerializedName("token")
    private String token;
    /**
     * Prefix that populateToken joins to the token's own click URL suffix.
     */
    @SerializedName("get_click_base_url")
    private String clickUrlBaseEndpoint;
    /**
     * Server-supplied key-value map; the getters read the launchUri, postLaunchUri, placementId
     * and campaignSegmentId keys from it.
     */
    @SerializedName("properties")
    private HashMap<String, String> properties;
    @SerializedName("pp")
    private String privacyPolicy;
    @SerializedName("is_inc")
    private boolean incrementalityCampaign;
    @SerializedName("id")
    private String appUuid;
    @SerializedName("developer_email")
    private String developerEmail;
    @SerializedName("developer_website")
    private String developerWebsite;
    @SerializedName("developer_address")
    private String developerAddress;
    /**
     * Token object sent directly by the server; when it is non-null the validator uses it instead
     * of decoding the token string.
     */
    @SerializedName("app_payload")
    private Token appPayload;

    /**
     * These fields are set by copyFromToken from the token and its first delivery method.
     */
    private String catalog;
    private String installType;
    private String[] permissions;
    private long versionCode;
    private String versionName;
    private long size;
    private String deliveryUrl;
    private String externalCampaignId;
    private String decisionId;
    private String dynamicParameterId;
    private int targetSdkVersion;

    /**
     * selected is reset to preselected on each applyToken; reportPropertiesChanged tells getToken
     * to re-encode; tokenHash is the hash of the last applied Token object.
     */
    private boolean selected;
    private boolean reportPropertiesChanged;
    private int tokenHash;

    private HashMap<String, String> reportProperties;

    /**
     * Returns its argument; the validator uses it to record the package name on an offer it is
     * about to reject.
     */
    public static String setPackageName(AppData appData, String packageName) {
        appData.packageName = packageName;
        return packageName;
    }

    public static void applyToken(AppData appData, Token token) {
        updateToken(appData, token);
    }

    public static Token getAppPayload(AppData appData) {
        return appData.appPayload;
    }

    private String getDecisionId() {
        return decisionId;
    }

    /**
     * Used when {@link AppData} is used to create a {@link Token}
     */

    private static void populateToken(AppData appData, Token token) {
        // Copies values from this object into the token; createdAt is stamped with the current
        // time on every apply.
        token.setAppTitle(appData.getName());
        token.setPreselected(appData.preselected);
        // Uses the last ICON asset; with no icon the token's icon URL is left unchanged.
        GraphicAsset icon = appData.getAssetByType(GraphicAsset.Type.ICON);
        if (icon != null) {
            token.setIconUrl(icon.getUrl());
        }
        token.setMonetized(appData.isMonetized());
        token.setClickUrlEndpoint(appData.clickUrlBaseEndpoint + token.getClickUrlEndpointSuffix());
        token.setCreatedAt(System.currentTimeMillis());
        token.setReportProperties(appData.getReportProperties());
        token.setAppUuid(appData.getAppUuid());

        applyLaunchUris(appData, token);
    }

    private static void copyFromToken(AppData appData, Token token) {
        appData.packageName = token.getPackageName();
        appData.catalog = token.getCatalogName();

        appData.externalCampaignId = token.getExternalCampaignId();
        appData.decisionId = token.getDecisionId();
        appData.dynamicParameterId = token.getDynamicParameterId();

        // Only the first delivery method is read; validate calls applyToken only after confirming
        // the list is non-empty and the first entry has a type.
        DeliveryMethodData deliveryMethodData = token.getDeliveryMethodDatas().get(0);
        appData.installType = deliveryMethodData.getType().asString();
        DeliveryMethodData.Properties detailsProperties = deliveryMethodData.getProperties();
        if (detailsProperties != null) {
            appData.permissions = detailsProperties.getPermissions();
            appData.versionCode = detailsProperties.getVersionCode();
            appData.versionName = detailsProperties.getVersionName();
            appData.size = detailsProperties.getSize();
            appData.deliveryUrl = detailsProperties.getDeliveryUrl();
            appData.targetSdkVersion = detailsProperties.getTargetSdkVersion();

        } else {
            ALog.INSTANCE.e("No properties found in delivery method:" + token.getDeliveryMethodDatas().get(0));
        }
    }

    /**
     * copyFromToken must run first because populateToken reads isMonetized, which depends on the
     * catalog, and invalidateReportProperties reads the version code, size and delivery URL that
     * copyFromToken sets.
     */
    private static void updateToken(AppData appData, Token token) {
        copyFromToken(appData, token);
        populateToken(appData, token);

        // This sets reportPropertiesChanged, so the first getToken after an apply re-encodes the
        // token with the HIT_ report entries.
        appData.invalidateReportProperties();

        appData.selected = appData.preselected;
        // Hash of the Token object itself, taken before encoding; hashCode uses it in place of the
        // token string.
        appData.tokenHash = token.hashCode();
        appData.token = serializeToken(token);
    }

    /**
     * When properties is null the token's launch URIs are left as they were.
     */
    private static void applyLaunchUris(AppData appData, Token token) {
        if (appData.properties != null) {
            token.setPostInstallUri(appData.properties.get("launchUri"));
            token.setPostLaunchUri(appData.properties.get("postLaunchUri"));
        }
    }


    /**
     * Null input gives null. Otherwise the string is Base64-decoded, read as UTF-8 JSON, checked
     * to be a single value and mapped to a Token; bad Base64 (IllegalArgumentException) and JSON
     * syntax errors are logged and give null.
     */
    private static Token decodeToken(String tokenStr) {
        if (tokenStr == null) {
            return null;
        }
        try {
            byte[] decodedToken = Base64.decode(tokenStr, Base64.DEFAULT);
            String tokenJson = new String(decodedToken, StandardCharsets.UTF_8);
            StringReader reader = new StringReader(tokenJson);

            JsonElement jsonElement;
            try {
                JsonReader jsonReader = new JsonReader(reader);
                jsonElement = com.google.gson.JsonParser.parseReader(jsonReader);
                Objects.requireNonNull(jsonElement);
                // Rejects trailing content after the first value, for example "{}{}", unless that
                // first value was JSON null.
                if (!(jsonElement instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException e) {
                // Malformed JSON and bad numbers are turned into JsonSyntaxException so the outer
                // catch handles them.
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }

            return Utils.getSharedGson().fromJson(jsonElement, Token.class);
        } catch (JsonSyntaxException | IllegalArgumentException e) {
            ALog.INSTANCE.logException(e);
            return null;
        }
    }

    /**
     * Gson JSON of the token, Base64-encoded with flag 0, the same value as Base64.DEFAULT that
     * decodeToken reads.
     */
    private static String serializeToken(Token token) {
        byte[] bytes = Utils.getSharedGson().toJson(token).getBytes();
        return new String(Base64.encode(bytes, 0));
    }

    /**
     * Logs and returns null when Gson produces no object, for example for a JSON null input.
     */
    public static AppData fromJson(JsonElement jsonObject) {
        AppData data = Utils.getSharedGson().fromJson(jsonObject, AppData.class);
        if (data == null) {
            ALog.INSTANCE.e("Failed to parse AppData json from server:\n" + jsonObject, ALog.Scope.DEV);
        }
        return data;
    }

    /**
     * gives an option to add property with {@param key} and {@param value} to the offer parameters.
     */
    public void addProperty(String key, String value) {
        // The map is created lazily on first use. Adding here does not mark the token stale, so
        // the value reaches the token only when it is next re-encoded or re-applied.
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put(key, value);
    }

    public void addReportProperty(String key, String value) {
        // Created lazily; every call, including one that stores a null value, marks the token for
        // re-encoding in getToken.
        if (reportProperties == null) {
            reportProperties = new HashMap<>();
        }
        reportProperties.put(key, value);
        reportPropertiesChanged = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so subclasses never equal an AppData.
        if (o == null || AppData.class != o.getClass()) return false;

        AppData appData = (AppData) o;

        // Compares the encoded token string rather than tokenHash; appUuid, appPayload,
        // installCountLowBound and the developer fields are not compared.
        if (Float.compare(appData.rating, rating) != 0) return false;
        if (preselected != appData.preselected) return false;
        if (campaign != appData.campaign) return false;
        if (versionCode != appData.versionCode) return false;
        if (size != appData.size) return false;
        if (deliveryUrl != null ? !deliveryUrl.equals(appData.deliveryUrl) : appData.deliveryUrl != null) return false;
        if (selected != appData.selected) return false;
        if (reportPropertiesChanged != appData.reportPropertiesChanged) return false;
        if (packageName != null ? !packageName.equals(appData.packageName) : appData.packageName != null)
            return false;
        if (description != null ? !description.equals(appData.description) : appData.description != null)
            return false;
        if (name != null ? !name.equals(appData.name) : appData.name != null) return false;
        if (graphicAssets != null ? !graphicAssets.equals(appData.graphicAssets) : appData.graphicAssets != null)
            return false;
        if (category != null ? !category.equals(appData.category) : appData.category != null)
            return false;
        if (publisher != null ? !publisher.equals(appData.publisher) : appData.publisher != null)
            return false;
        if (publisherUrl != null ? !publisherUrl.equals(appData.publisherUrl) : appData.publisherUrl != null)
            return false;
        if (version != null ? !version.equals(appData.version) : appData.version != null)
            return false;
        if (installCount != null ? !installCount.equals(appData.installCount) : appData.installCount != null)
            return false;
        if (summary != null ? !summary.equals(appData.summary) : appData.summary != null)
            return false;
        if (token != null ? !token.equals(appData.token) : appData.token != null) return false;
        if (clickUrlBaseEndpoint != null ? !clickUrlBaseEndpoint.equals(appData.clickUrlBaseEndpoint) : appData.clickUrlBaseEndpoint != null)
            return false;
        if (properties != null ? !properties.equals(appData.properties) : appData.properties != null)
            return false;
        if (privacyPolicy != null ? !privacyPolicy.equals(appData.privacyPolicy) : appData.privacyPolicy != null)
            return false;
        if (catalog != null ? !catalog.equals(appData.catalog) : appData.catalog != null)
            return false;
        if (installType != null ? !installType.equals(appData.installType) : appData.installType != null)
            return false;
        // Arrays are compared by contents, with two null arrays counted equal.
        if (!Arrays.equals(permissions, appData.permissions)) return false;
        if (externalCampaignId != null ? !externalCampaignId.equals(appData.externalCampaignId) : appData.externalCampaignId != null)
            return false;
        if (decisionId != null ? !decisionId.equals(appData.decisionId) : appData.decisionId != null)
            return false;
        return reportProperties != null ? reportProperties.equals(appData.reportProperties) : appData.reportProperties == null;

    }

    public String getAppUuid() {
        return appUuid;
    }

    /**
     * returns the last {@link GraphicAsset} with {@param type} from the assets collection.
     * If there is no such in the list, then returns null.
     */
    public GraphicAsset getAssetByType(GraphicAsset.Type type){
        // The last match wins: for assets [ICON a, BANNER b, ICON c] and type ICON this returns c.
        List<GraphicAsset> assetsByType = getAssetsByType(type);
        return !assetsByType.isEmpty() ? assetsByType.get(assetsByType.size() - 1) : null;
    }

    public String getAssetUrlByType(GraphicAsset.Type type){
        GraphicAsset assetByType = getAssetByType(type);
        return assetByType != null ? assetByType.getUrl() : null;
    }

    /**
     * returns all the {@link GraphicAsset}s from the assets collection with the specified {@param type}.
     */
    public List<GraphicAsset> getAssetsByType(GraphicAsset.Type type) {
        // A new list on each call, empty when there are no assets or none of the type.
        List<GraphicAsset> assets = new ArrayList<>();
        if(graphicAssets != null){
            for(GraphicAsset graphicAsset:graphicAssets){
                if(graphicAsset.getType() == type){
                    assets.add(graphicAsset);
                }
            }
        }
        return assets;
    }

    public String getCampaignSegmentId(){
        return properties != null ? properties.get("campaignSegmentId") : null;
    }

    public String getCatalog() {
        return catalog;
    }

    public Category getCategory() {
        return category;
    }

    public String getDeliveryUrl(){ return deliveryUrl;}

    public String getDescription() {
        return description;
    }

    public Developer getDeveloper() {
        // Builds a new Developer from the three developer fields on every call.
        return new Developer(developerEmail, developerWebsite, developerAddress);
    }

    public String getDynamicParameterId() {
        return dynamicParameterId;
    }

    public String getExternalCampaignId() {
        return externalCampaignId;
    }

    public List<GraphicAsset> getGraphicAssets() {
        return graphicAssets;
    }

    public String getInstallCount() {
        return installCount;
    }

    public int getInstallCountLowBound() {
        return installCountLowBound;
    }

    public String getInstallType() {
        return installType;
    }

    public String getLaunchUri() {
        return properties != null ? properties.get("launchUri") : null;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getPlacementId() {
        return properties != null ? properties.get("placementId") : null;
    }

    public String getPostLaunchUri() {
        return properties != null ? properties.get("postLaunchUri") : null;
    }

    /**
     * @return true if the campaign has incrementality parameters set.
     */
    public boolean hasIncrementalityCampaign() {
        return incrementalityCampaign;
    }

    /**
     * @return the campaign privacy policy url.
     */
    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublisherUrl() {
        return publisherUrl;
    }

    public float getRating() {
        return rating;
    }

    public Map<String, String> getReportProperties() {
        return reportProperties;
    }

    public long getSize() {
        return size;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The stored int is widened to long.
     */
    public long getTargetSdkVersion() {
        return targetSdkVersion;
    }

    /**
     * Returns the serialized token, re-serialized first if the report properties or launch uris changed.
     *
     * @return String token
     */
    public String getToken() {
        // If refreshToken cannot decode the token, the flag stays set, the old string is returned,
        // and the next call tries again.
        if (reportPropertiesChanged) {
            refreshToken();
        }
        return token;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        // Prefers the version name from the token's delivery properties and falls back to the
        // server's version string, for example before applyToken has run.
        return versionName != null ? versionName : version;
    }

    @Override
    public int hashCode() {
        // Uses tokenHash, the hash of the last applied Token object, rather than the encoded token
        // string, and leaves out the fields set by copyFromToken.
        return Objects.hash(
                rating,
                description,
                name,
                graphicAssets,
                category,
                publisher,
                publisherUrl,
                version,
                installCount,
                preselected,
                summary,
                tokenHash,
                properties,
                privacyPolicy,
                campaign,
                clickUrlBaseEndpoint
        );
    }

    /**
     * A method to invalidate the reports property, in case any property was added/removed
     * from the offer parameters.
     */
    public void invalidateReportProperties() {
        // Each call rewrites these HIT_ entries from current values and marks the token stale;
        // catalog and external campaign id may be stored as null.
        addReportProperty("HIT_PRESELECTED", String.valueOf(isPreselected()));
        addReportProperty("HIT_CATALOG", getCatalog());
        addReportProperty("HIT_VERSION_CODE", String.valueOf(getVersionCode()));
        addReportProperty("HIT_EXTERNAL_CAMPAIGN_ID", getExternalCampaignId());
        addReportProperty("HIT_DECISION_ID", getDecisionId());
        if (getDeliveryUrl() != null) {
            // The file name is guessed from the delivery URL only when one is set.
            addReportProperty("HIT_NAME_OF_DOWNLOADED_FILE", URLUtil.guessFileName(getDeliveryUrl(), null, null));
        }
        addReportProperty("HIT_SIZE_OF_DOWNLOADED_FILE", "" + getSize());
        // Case-insensitive suffix test: a URL ending in ".ZIP" gives "App Bundle"; a null URL or
        // any other ending gives "Single APK".
        addReportProperty("HIT_INSTALLATION_TYPE", deliveryUrl != null && deliveryUrl.toLowerCase(Locale.ENGLISH).endsWith(".zip") ? "App Bundle" : "Single APK");
        if (getDynamicParameterId() != null) {
            addReportProperty("HIT_PARAMETER_ID", getDynamicParameterId());
        }
        if (getCampaignSegmentId() != null) {
            addReportProperty("HIT_CAMPAIGN_SEGMENT_ID", getCampaignSegmentId());
        }
    }

    public boolean isMonetized() {
        // True for an is_campaign offer or when the catalog equals "mc"; the catalog comes from
        // the token, so before applyToken only the flag counts.
        return campaign || "mc".equals(catalog);
    }

    public boolean isPreselected() {
        return preselected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setClickUrlBaseEndpoint(String clickUrlBaseEndpoint) {
        this.clickUrlBaseEndpoint = clickUrlBaseEndpoint;
    }

    /**
     * Replaces the launch uri in the properties, if the properties already contain one.
     *
     * @param launchUri
     */
    public void setLaunchUri(String launchUri) {
        // Does nothing unless the key is already present; when it does change the value, getToken
        // then writes the new URI into the token.
        if (properties != null && properties.containsKey("launchUri")) {
            properties.put("launchUri", launchUri);
            reportPropertiesChanged = true;
        }
    }

    /**
     * Replaces the post launch uri in the properties, if the properties already contain one.
     *
     * @param postLaunchUri
     */
    public void setPostLaunchUri(String postLaunchUri) {
        // Same rule as setLaunchUri, for the postLaunchUri key.
        if (properties != null && properties.containsKey("postLaunchUri")) {
            properties.put("postLaunchUri", postLaunchUri);
            reportPropertiesChanged = true;
        }
    }

    public void setPreselected(boolean preselected) {
        this.preselected = preselected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Monetized offers get a trailing "$", for example AppData{name='X', size=10}$.
        return "AppData{" + "name='" + name + '\'' + ", size=" + size + '}'
                + (isMonetized() ? "$" : "");
    }

    /**
     * Decodes the current token string, overwrites its report properties and launch URIs from this
     * object, re-encodes it and clears the flag; on a decode failure nothing changes.
     */
    private void refreshToken() {
        Token newToken = decodeToken(this.token);
        if (newToken != null) {
            newToken.setReportProperties(this.reportProperties);

            applyLaunchUris(this, newToken);

            if (properties != null) {
                newToken.setPostInstallUri(this.properties.get("launchUri"));
                newToken.setPostLaunchUri(this.properties.get("postLaunchUri"));
            }

            this.token = serializeToken(newToken);
            this.reportPropertiesChanged = false;
        }
    }

    /**
     * Public entry to decodeToken; the validator uses it when there is no appPayload.
     */
    public static Token parseToken(String tokenStr) {
        return decodeToken(tokenStr);
    }

    /**
     * Inner class filled by Gson from the category object; equality and hash use id and name.
     */
    public class Category implements Serializable {
        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Category.class != o.getClass()) return false;

            Category category = (Category) o;

            if (id != category.id) return false;
            return name != null ? name.equals(category.name) : category.name == null;

        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, id);
        }
    }

    /**
     * Checks an AppData before use and applies its token when it passes.
     */
    public static class AppDataSanityValidator {

        public static String VALIDATION_FAIL_REASON = "app data invalid";
        /**
         * Null means every field counts as requested.
         */
        private Set<OfferField> requestedFields;

        public AppDataSanityValidator(Set<OfferField> requestedFields) {
            this.requestedFields = requestedFields;
        }

        /**
         * Collects every problem into one message instead of stopping at the first. Asset and name
         * checks run only for requested fields, while the token checks always run.
         */
        public void validate(ProductFeedData productFeedData, AppData appData) throws InvalidOfferException {
            boolean validData = true;
            Token token = null;
            StringBuilder errorDetails = new StringBuilder();
            if (isFieldRequested(OfferField.ASSETS, requestedFields)) {
                if (appData.getGraphicAssets() == null) {
                    errorDetails.append("appData.getGraphicAssets() == null, ");
                    validData = false;
                } else if (appData.getAssetsByType(GraphicAsset.Type.ICON).isEmpty()) {
                    errorDetails.append("no icon, ");
                    validData = false;
                }
            }
            if (isFieldRequested(OfferField.NAME, requestedFields) && TextUtils.isEmpty(appData.getName())) {
                errorDetails.append("no name, ");
                validData = false;
            }
            // getToken may re-encode the token first if report properties changed.
            token = getAppPayload(appData) != null ? AppData.getAppPayload(appData) : AppData.parseToken(appData.getToken());
            if (token == null) {
                errorDetails.append("invalid token, ");
                validData = false;
            } else {
                if (TextUtils.isEmpty(token.getPackageName())) {
                    errorDetails.append("no package, ");
                    validData = false;
                }
                if (TextUtils.isEmpty(token.getCatalogName())) {
                    errorDetails.append("no catalog, ");
                    validData = false;
                }
                if (token.getDeliveryMethodDatas() == null || token.getDeliveryMethodDatas().isEmpty()) {
                    errorDetails.append("no delivery methods, ");
                    validData = false;
                } else {
                    // Only the first delivery method is checked; it needs a type and properties
                    // with a non-empty delivery URL.
                    DeliveryMethodData deliveryMethodData = token.getDeliveryMethodDatas().get(0);
                    if (deliveryMethodData.getType() == null) {
                        errorDetails.append("no install type, ");
                        validData = false;
                    } else if (deliveryMethodData.getProperties() == null
                            || TextUtils.isEmpty(deliveryMethodData.getProperties().getDeliveryUrl())) {
                        errorDetails.append("no delivery URL, ");
                        validData = false;
                    }
                }
            }

            if (!validData) {
                // Drops the trailing separator: "no name, no catalog, " becomes "no name, no
                // catalog".
                int indexOfLast = errorDetails.lastIndexOf(", ");
                if (indexOfLast >= 0) {
                    errorDetails.delete(indexOfLast, errorDetails.length());
                }

                // When the token gives a package, it is stored on the AppData and named in the
                // message, for example "Invalid AppData for <package>: no icon".
                if (token != null && !TextUtils.isEmpty(token.getPackageName())) {
                    AppData.setPackageName(appData, token.getPackageName());
                    errorDetails.insert(0, "Invalid AppData for " + token.getPackageName() + ": ");
                } else {
                    errorDetails.insert(0, "Invalid AppData: ");
                }
                ALog.INSTANCE.e(errorDetails.toString());
                throw new InvalidOfferException(errorDetails.toString());
            } else {
                // A valid token is copied into the AppData and re-encoded through applyToken.
                AppData.applyToken(appData, token);
            }
        }

        private boolean isFieldRequested(OfferField offerField, Set<OfferField> requestedFields) {
            // A null set makes every field requested; skipped fields are logged at debug level.
            boolean fieldRequested = requestedFields == null || requestedFields.contains(offerField);
            if (!fieldRequested) {
                ALog.INSTANCE.d("Skipping validation for field: " + offerField + " (field not part of request)");
            }
            return fieldRequested;
        }
    }
}
