/*
 * Persists one APK delivery per package as an ActiveAndroid row in the ApkDelivery table and
 * exposes it through the delivery item interfaces. The four-argument constructor flattens a token,
 * the delivery-method properties and the delivery method into columns. It works out the click URL,
 * the post-install and post-launch URIs, the batch id, the install-success notification type and
 * the attribution type once, at creation. After that, the status and its last-modified time, the
 * download manager request id, the retry counter and a few flags change through setters, and
 * QueryHelper selects rows by these columns.
 */
package com.ironsource.aura.sdk.feature.delivery.database;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryMethod;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationType;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;
import com.ironsource.aura.sdk.feature.delivery.model.Token;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.internal.Primitives;

import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.QUEUED;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.fromId;
import static com.ironsource.aura.sdk.network.AuraServerAPI.getClickUrlEndpointWithQueryParams;

@Table(name = ApkDeliveryDBItem.TABLE_NAME)
public class ApkDeliveryDBItem extends Model implements AuraDeliveryDBItem, InstallDeliveryDbItem {

    public static final String TABLE_NAME = "ApkDelivery";
    /**
     * Column name strings. Several also appear as literals in QueryHelper's SQL (suspended,
     * allowed_over_mobile_data, priority, monetized, app_size, silent, delivery_batch_id,
     * package_name, download_status), and several equal the COLUMN_NAME constants of the
     * implemented interfaces, so a rename must change all of them together.
     */
    private static final String DOWNLOAD_STATUS_LAST_MODIFIED = "download_status_last_modified";
    private static final String ADD_SHORTCUT = "add_shourtcut";
    private static final String SUSPENDED = "suspended";
    private static final String USE_PRIMARY_KEY = "use_primary_key";
    private static final String INSTALL_SUCCESS_MESSAGE = "install_success_message";
    private static final String INSTALLING_MESSAGE = "installing_message";
    private static final String EXECUTION_TTL = "exection_ttl";
    private static final String ALLOWED_OVER_ROAMING = "allowed_over_roaming";
    private static final String ALLOWED_OVER_MOBILE_DATA = "allowed_over_mobile_data";
    private static final String SILENT = "silent";
    private static final String REPORT_PROPERTIES = "report_properties";
    private static final String SECONDARY_SIGNATURE = "secondary_signature";
    private static final String PRIMARY_SIGNATURE = "primary_signature";
    private static final String PRESELECTED = "preselected";
    private static final String CREATED_AT = "created_at";
    private static final String APP_SIZE = "app_size";
    private static final String APP_DATA_CREATED_AT = "app_data_created_at";
    private static final String TITLE = "title";
    private static final String VERSION_CODE = "version_code";
    private static final String DELIVERY_URL = "delivery_url";
    private static final String TRACKING_URL = "tracking_url";
    private static final String CLICK_URL = "clickURL";
    private static final String GET_CLICK_URL_QUERY = "get_click_url_query";
    private static final String CLICK_URL_MAX_RESOLVE_ATTEMPTS = "click_url_max_resolve_attempts";
    private static final String CATALOG = "catalog";
    private static final String MONETIZED = "monetized";
    private static final String PACKAGE_NAME = "package_name";
    private static final String DOWNLOAD_MANAGER_ITEM_ID = "download_manager_item_id";
    private static final String RETRY_COUNTER = "retry_counter";
    private static final String DOWNLOAD_STATUS = "download_status";
    private static final String SDK_CONTEXT = "sdk_context";
    private static final String REFERRER = "referrer";
    private static final String PRIORITY = "priority";
    private static final String POST_INSTALL_LAUNCH_URI = "launch_uri";
    private static final String POST_LAUNCH_URI = "post_launch_uri";
    private static final String APP_UUID = "app_uuid";
    private static final String POST_INSTALL_LAUNCH = "post_install_launch";
    private static final String COLUMN_NAME_DELIVERY_BATCH_ID = "delivery_batch_id";
    private static final String COLUMN_NAME_INSTALLED_NOTIFICATION_TYPE = "installed_notification_type";
    private static final String COLUMN_NAME_ATTRIBUTION_TYPE = "attribution_type";

    /**
     * One row per package: saving an item whose package name already exists replaces the old row
     * through SQLite's ON CONFLICT REPLACE instead of failing.
     */
    @Column(name = PACKAGE_NAME, unique = true, index = true, onUniqueConflict =
            Column.ConflictAction.REPLACE)
    private String packageName;
    @Column(name = SDK_CONTEXT)
    private SdkContext sdkContext;
    @Column(name = MONETIZED)
    private boolean monetized;
    /**
     * Endpoint URL with query parameters, built at creation from the token's click URL endpoint,
     * sdkContext.getApeToken() and the client descriptor serialized to JSON.
     */
    @Column(name = GET_CLICK_URL_QUERY)
    private String getClickUrlQuery;
    /**
     * Creation time carried by the token, distinct from createdAt, which is the moment this row
     * object was built.
     */
    @Column(name = APP_DATA_CREATED_AT)
    private long appDataCreatedAt;
    @Column(name = CLICK_URL_MAX_RESOLVE_ATTEMPTS)
    private int clickUrlMaxResolveAttempts;
    /**
     * Null unless the delivery method resolves click URLs; a non-empty value also makes
     * isMonetized() true.
     */
    @Column(name = CLICK_URL)
    private String clickUrl;
    @Column(name = TRACKING_URL)
    private String trackingUrl;
    @Column(name = DELIVERY_URL)
    private String deliveryUrl;
    @Column(name = VERSION_CODE)
    private int versionCode;
    @Column(name = TITLE)
    private String title;
    /**
     * APK size from the delivery properties; the queue puts smaller sizes first among otherwise
     * equal rows.
     */
    @Column(name = APP_SIZE)
    private long size;
    @Column(name = CREATED_AT)
    private long createdAt;
    @Column(name = PRESELECTED)
    @Deprecated
    private boolean preselected;
    @Column(name = PRIMARY_SIGNATURE)
    private String primarySignature;
    @Column(name = SECONDARY_SIGNATURE)
    private String secondarySignature;
    /**
     * May hold null; getReportProperties() replaces null with an empty map.
     */
    @Column(name = REPORT_PROPERTIES)
    private Map<String, String> reportProperties;
    @Column(name = SILENT)
    private boolean silent;
    /**
     * Sorted first in the delivery queue and matched against the network type by QueryHelper.
     */
    @Column(name = ALLOWED_OVER_MOBILE_DATA)
    private boolean allowedOverMobileData;
    @Column(name = ALLOWED_OVER_ROAMING)
    private boolean allowedOverRoaming;
    @Column(name = ADD_SHORTCUT)
    private boolean addShortcut;
    @Column(name = EXECUTION_TTL)
    private long offerExecutionTtl;
    @Column(name = INSTALLING_MESSAGE)
    private String installingMessage;
    @Column(name = INSTALL_SUCCESS_MESSAGE)
    private String installSuccessMessage;
    @Column(name = USE_PRIMARY_KEY)
    private boolean usePrimaryKey;
    /**
     * Suspended rows are left out of the delivery queue and out of hasItemsAllowedOverMobileData.
     */
    @Column(name = SUSPENDED)
    private boolean suspended;
    /**
     * Higher values are dequeued earlier, ranking just after the mobile-data flag.
     */
    @Column(name = PRIORITY)
    private int priority;
    @Column(name = POST_INSTALL_LAUNCH_URI)
    private String postInstallUri;
    @Column(name = POST_LAUNCH_URI)
    private String postLaunchUri;
    @Column(name = APP_UUID)
    private String appUuid;
    @Column(name = POST_INSTALL_LAUNCH)
    private boolean postInstallLaunch;
    /**
     * Batch id from an aggregated delivery notification descriptor, or BATCH_ID_NOT_CONFIGURED
     * (-1) when the method has none; getAllNonSilentBatchedDeliveries queries by it.
     */
    @Column(name = COLUMN_NAME_DELIVERY_BATCH_ID)
    private int deliveryBatchId;
    /**
     * Holds an InstallSuccessNotificationType id chosen by parseInstallSuccessNotificationType.
     */
    @Column(name = COLUMN_NAME_INSTALLED_NOTIFICATION_TYPE)
    private int installedNotificationType;
    /**
     * Wall-clock millis of the last status change; the in-progress lookups return the row with the
     * oldest value.
     */
    @Column(name = DOWNLOAD_STATUS_LAST_MODIFIED)
    private long downloadStatusLastModified;
    /**
     * Stores ApkDeliveryStatus ids, read back with fromId in getStatus().
     */
    @Column(name = DOWNLOAD_STATUS, index = true)
    private int downloadStatus;
    /**
     * Request id set through setDownloadManagerRequestId; it stays zero until then, because the
     * constructor leaves it at the default.
     */
    @Column(name = DOWNLOAD_MANAGER_ITEM_ID, index = true)
    private long downloadManagerItemId;
    /**
     * Starts at zero and only grows through incrementRetryCounter(); lower counts are dequeued
     * first.
     */
    @Column(name = RETRY_COUNTER)
    private int retryCounter;
    /**
     * Raw AttributionStrategyType value chosen in the constructor; setAttributionType can replace
     * it.
     */
    @Column(name = COLUMN_NAME_ATTRIBUTION_TYPE)
    private int attributionType;
    @Column(name = REFERRER)
    private String referrer;
    @Column(name = CATALOG)
    @Deprecated
    private String catalog;

    /**
     * ActiveAndroid loads rows into instances made by this constructor and fills the fields from
     * the columns, so none of the values worked out in the other constructor are computed again on
     * load.
     */
    @SuppressWarnings("unused") // Required by ActiveAndroid
    public ApkDeliveryDBItem() {
    }

    /**
     * Calls methods on the token, properties, delivery method and SDK context, and on both
     * descriptor JSON strings, so all of them must be non-null. Every new item starts QUEUED, with
     * its status timestamp and createdAt both set to the current time.
     */
    public ApkDeliveryDBItem(SdkContext sdkContext,
                             Token token,
                             DeliveryMethodData.Properties properties,
                             ApkDeliveryMethod deliveryMethod) {
        this.sdkContext = sdkContext;
        packageName = token.getPackageName();
        catalog = token.getCatalogName();
        downloadStatus = QUEUED.getId();
        downloadStatusLastModified = System.currentTimeMillis();
        // Example: with isResolveClickUrl() false, the click URL is dropped even when the
        // properties carry one.
        clickUrl = deliveryMethod.isResolveClickUrl() ? properties.getClickURL() : null;
        monetized = token.isMonetized();
        getClickUrlQuery = getClickUrlEndpointWithQueryParams(
                token.getClickUrlEndpoint(), sdkContext.getApeToken(),
                sdkContext.getClientDescriptor().toJsonString());
        appDataCreatedAt = token.getCreatedAt();
        clickUrlMaxResolveAttempts = deliveryMethod.getClickUrlMaxResolveAttempts();
        trackingUrl = token.getTrackingUrl();
        deliveryUrl = properties.getDeliveryUrl();
        versionCode = properties.getVersionCode();
        title = token.getAppTitle();
        size = properties.getSize();
        createdAt = System.currentTimeMillis();
        preselected = token.isPreselected();
        primarySignature = properties.getPrimarySignature();
        secondarySignature = properties.getSecondarySignature();
        reportProperties = token.getReportProperties();
        silent = deliveryMethod.isSilent();
        allowedOverMobileData = deliveryMethod.isAllowedOverMobileData();
        allowedOverRoaming = deliveryMethod.isAllowedOverRoaming();
        addShortcut = deliveryMethod.isAddShortcut();
        offerExecutionTtl = deliveryMethod.getExecutionTtl();
        installingMessage = deliveryMethod.getInstallingMessage();
        installSuccessMessage = deliveryMethod.getInstallSuccessMessage();
        usePrimaryKey = deliveryMethod.isUsePrimaryKey();
        suspended = deliveryMethod.isSuspended();
        priority = deliveryMethod.getPriority();
        // Applies only when post-install is enabled. Enabled with a non-null method URI stores the
        // method's URI, enabled with a null method URI falls back to the token's URI, and disabled
        // stores null whatever either holds.
        postInstallUri = deliveryMethod.isPostInstallApp()
                ? deliveryMethod.getPostInstallUri() != null ? deliveryMethod.getPostInstallUri()
                : token.getPostInstallUri() : null;
        // Same selection for the post-launch URI, gated by isFirePostLaunchUri().
        postLaunchUri = deliveryMethod.isFirePostLaunchUri()
                ? deliveryMethod.getPostLaunchUri() != null ? deliveryMethod.getPostLaunchUri()
                : token.getPostLaunchUri() : null;
        appUuid = token.getAppUuid();
        postInstallLaunch = deliveryMethod.isPostInstallLaunch();
        deliveryBatchId = resolveBatchId(deliveryMethod);
        installedNotificationType =
                parseInstallSuccessNotificationType(
                        deliveryMethod.getInstallSuccessNotificationDescriptorJson());
        // PendingStrategyRequest when the delivery feature supports system installer attribution,
        // otherwise WebView.
        attributionType = sdkContext.getDelivery().isSystemInstallerAttributionSupported() ?
                AttributionStrategyType.PendingStrategyRequest.getRawValue() :
                AttributionStrategyType.WebView.getRawValue();
    }

    @Override
    @Deprecated
    public boolean isPreselected() {
        return preselected;
    }

    /**
     * On the first call after the column held null, creates an empty map and keeps it in the
     * field, so callers always get a map and later additions stay on this item.
     */
    @Override
    public Map<String, String> getReportProperties() {
        if (reportProperties == null) {
            reportProperties = new HashMap<>();
        }
        return reportProperties;
    }

    /**
     * Package name followed by the status in brackets, for logs.
     */
    @Override
    public String toString() {
        return packageName + " [" + getStatus() + "]";
    }

    @Override
    public SdkContext getSdkContext() {
        return sdkContext;
    }

    @Override
    public ApkDeliveryStatus getStatus() {
        return fromId(downloadStatus);
    }

    /**
     * Also stamps the last-modified time, which orders the in-progress and by-status queries; the
     * change reaches the database only when the item is saved.
     */
    @Override
    public void setStatus(ApkDeliveryStatus status) {
        downloadStatus = status.getId();
        downloadStatusLastModified = System.currentTimeMillis();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * Same value as getDownloadManagerRequestId().
     */
    @Override
    public long getRequestDownloadEnqueueId() {
        return downloadManagerItemId;
    }

    public long getDownloadManagerRequestId() {
        return downloadManagerItemId;
    }

    @Override
    public void setDownloadManagerRequestId(long downloadManagerRequestId) {
        downloadManagerItemId = downloadManagerRequestId;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getPrimarySignature() {
        return primarySignature;
    }

    @Override
    public String getSecondarySignature() {
        return secondarySignature;
    }

    @Override
    public String getDeliveryUrl() {
        return deliveryUrl;
    }

    @Override
    public String getInstallingMessage() {
        return installingMessage;
    }

    @Override
    public String getInstallSuccessMessage() {
        return installSuccessMessage;
    }

    @Override
    public int getDeliveryBatchId() {
        return deliveryBatchId;
    }

    @Override
    public int getInstalledNotificationType() {
        return installedNotificationType;
    }

    @Override
    public int getRetryCounter() {
        return retryCounter;
    }

    @Override
    public void incrementRetryCounter() {
        retryCounter++;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

    public boolean isAllowedOverMobileData() {
        return allowedOverMobileData;
    }

    /**
     * Affects queue order and network matching only once the item is saved.
     */
    public void setAllowedOverMobileData(boolean allowedOverMobileData) {
        this.allowedOverMobileData = allowedOverMobileData;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public boolean isAddShortcut() {
        return addShortcut;
    }

    public boolean isUsePrimaryKey() {
        return usePrimaryKey;
    }

    /**
     * Monetized when the token said so or a click URL was kept. For example, monetized false with
     * clickUrl "" gives false, and with a non-empty click URL gives true. The queue's ORDER BY
     * reads only the stored monetized column.
     */
    public boolean isMonetized() {
        return monetized || !TextUtils.isEmpty(clickUrl);
    }

    public String getClickURL() {
        return clickUrl;
    }

    public String getGetClickUrlQuery() {
        return getClickUrlQuery;
    }

    public long getOfferExecutionTtl() {
        return offerExecutionTtl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Suspension takes rows out of the delivery queue once saved; getSuspendedApkDeliveries
     * returns them.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public int getPriority() {
        return priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStatusLastModified() {
        return downloadStatusLastModified;
    }

    @Override
    @Deprecated
    public String getCatalog() {
        return catalog;
    }

    /**
     * True when the constructor found a batch id, that is, when the field differs from -1.
     */
    @Override
    public boolean isBatchIdConfigured() {
        return deliveryBatchId != BATCH_ID_NOT_CONFIGURED;
    }

    public String getPostInstallUri() {
        return postInstallUri;
    }

    public String getPostLaunchUri() {
        return postLaunchUri;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getAppUuid() {
        return appUuid;
    }

    public boolean isPostInstallLaunch() {
        return postInstallLaunch;
    }

    public int getClickUrlMaxResolveAttempts() {
        return clickUrlMaxResolveAttempts;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public long getAppDataCreatedAt() {
        return appDataCreatedAt;
    }

    public int getAttributionType() {
        return attributionType;
    }

    public void setAttributionType(int type) {
        attributionType = type;
    }

    /**
     * Returns the batch id only when the method's notification descriptor JSON is something other
     * than exactly "{}" and parses into an AggregatedNoCancel object; in every other case it
     * returns BATCH_ID_NOT_CONFIGURED.
     */
    private int resolveBatchId(ApkDeliveryMethod deliveryMethod) {
        String deliveryMethodNotificationDescriptorJson =
                deliveryMethod.getDeliveryNotificationDescriptorJson();
        if (!deliveryMethodNotificationDescriptorJson.equals("{}")) {
            Gson gson = new Gson();
            DeliveryNotificationDescriptor descriptor;
            try {
                // Primitives.wrap leaves a non-primitive class unchanged, so this is a plain
                // checked cast of the Gson result; a null result passes the cast and then fails
                // the instanceof test below.
                descriptor = Primitives.wrap(DeliveryNotificationDescriptor.AggregatedNoCancel.class)
                        .cast(gson.fromJson(deliveryMethodNotificationDescriptorJson,
                                DeliveryNotificationDescriptor.AggregatedNoCancel.class));
            } catch (JsonSyntaxException jsonSyntaxException) {
                // Malformed JSON falls back to the single download manager descriptor instead of
                // throwing out of the constructor.
                descriptor = DeliveryNotificationDescriptor.SingleUsingDownloadManager.INSTANCE;
            }
            if (descriptor instanceof DeliveryNotificationDescriptor.AggregatedNoCancel) {
                return ((DeliveryNotificationDescriptor.AggregatedNoCancel) descriptor).getBatchId();
            }
        }
        return BATCH_ID_NOT_CONFIGURED;
    }

    /**
     * Exactly "{}" means no buttons. Any other string that Gson parses into a non-null WithButtons
     * object, even one with no button fields set, yields WithButtons, while malformed JSON yields
     * NoButtonsLaunchApp.
     */
    private int parseInstallSuccessNotificationType(
            String installSuccessNotificationDescriptorJsonString) {
        if (installSuccessNotificationDescriptorJsonString.equals("{}")) {
            return InstallSuccessNotificationType.NoButtonsLaunchApp.getId();
        }
        Gson gson = new Gson();
        InstallSuccessNotificationDescriptor descriptor;
        try {
            descriptor =
                    Primitives.wrap(InstallSuccessNotificationDescriptor.WithButtons.class).cast(
                            gson.fromJson(installSuccessNotificationDescriptorJsonString,
                                    InstallSuccessNotificationDescriptor.WithButtons.class));
        } catch (JsonSyntaxException jsonSyntaxException) {
            descriptor = null;
        }

        return descriptor != null ? InstallSuccessNotificationType.WithButtons.getId() :
                InstallSuccessNotificationType.NoButtonsLaunchApp.getId();
    }
}
