/*
 * Front end for SDK analytics. It owns one ReporterImpl, forwards most calls to it, and prepares
 * some data before forwarding. Custom properties given by name become numbered custom dimensions
 * through reportPropertiesMapping. Client descriptor params are renamed through
 * clientDescriptorReportMapping and then sent as user data. Only conversion events fan out to
 * every registered SdkConversionFunnelReporter, the internal reporter included; every other event
 * goes to the internal reporter alone. The constructor applies the optional
 * AuralyticsConfiguration once, and setAdvancedConfiguration can apply another one later.
 */
package com.ironsource.aura.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.aura.analytics.Tracker;
import com.ironsource.aura.infra.ConnectivityInfoProvider;
import com.ironsource.aura.sdk.api.AuralyticsConfiguration;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.log.ALog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AnalyticsReportManager {

    /**
     * Maps client descriptor param keys to the property names used in user data. This map is
     * unmodifiable, so per-instance changes go to the copy held in clientDescriptorReportMapping.
     */
    private static final Map<String, String> CLIENT_DESCRIPTOR_PARAM_MAPPING =
            Collections.unmodifiableMap(new HashMap<String, String>() {{
                put("dpd", "device_pixel_density");
                put("dcsa", "device_cpu_supported_abis");
                put("ll", "locales_list");
            }});

    public static final String EXTERNAL_PROPERTY_USER_BRAND = "brand";
    public static final String EXTERNAL_PROPERTY_USER_CUSTOMER = "customer";
    public static final String EXTERNAL_PROPERTY_USER_ENVIRONMENT = "environment";
    public static final String EXTERNAL_PROPERTY_USER_PRODUCT = "product";
    public static final String EXTERNAL_PROPERTY_USER_PRODUCT_VERSION_NAME = "product_version_name";
    public static final String EXTERNAL_PROPERTY_USER_PRODUCT_VERSION_CODE = "product_version_code";

    private final Context context;
    private final ReporterImpl reporter;
    private final ConnectivityInfoProvider connectivityInfoProvider = new ConnectivityInfoProvider();
    /**
     * Receivers of conversion events. Because this is a HashSet, adding the same reporter twice
     * keeps one entry, and the order in which reporters are called is not fixed.
     */
    private final Set<SdkConversionFunnelReporter> conversionFunnelReporters = new HashSet<>();
    /**
     * Holds the same map object as AnalyticsConsts.REPORT_PROPERTIES_MAPPING, not a copy, so
     * addReportPropertiesMapping writes into that shared map.
     */
    private final Map<String, Integer> reportPropertiesMapping = AnalyticsConsts.REPORT_PROPERTIES_MAPPING;
    /**
     * A mutable per-instance copy of the defaults, so setClientDescriptorReportMapping can add or
     * override entries. Entries are never removed.
     */
    private final Map<String, String> clientDescriptorReportMapping = new HashMap<>(CLIENT_DESCRIPTOR_PARAM_MAPPING);

    /**
     * The reporter is created first because both the funnel registration and
     * setAdvancedConfiguration call into it. A null configuration leaves the library settings as
     * they are.
     */
    public AnalyticsReportManager(SdkContext sdkContext,
                                  AuralyticsConfiguration auralyticsConfiguration) {
        reporter = new ReporterImpl(sdkContext);
        this.context = sdkContext.getContext();

        addConversionFunnelReporter(reporter);

        setAdvancedConfiguration(auralyticsConfiguration);
    }

    public void addConversionFunnelReporter(SdkConversionFunnelReporter conversionFunnelReporter) {
        conversionFunnelReporters.add(conversionFunnelReporter);
    }

    public void addEventFilter(Map<String, String> report) {
        reporter.addEventFilter(report);
    }

    /**
     * A name that already exists gets the new dimension index. buildDimensions reads the map on
     * every call, so new entries affect only later events.
     */
    public void addReportPropertiesMapping(Map<String, Integer> mapping) {
        reportPropertiesMapping.putAll(mapping);
    }

    @Nullable
    public String getAppUuid() {
        return reporter.getAppUuid();
    }

    @NonNull
    public String getSdkReporterUserId() {
        return reporter.getSdkReporterUserId();
    }

    @NonNull
    public Tracker getTracker() {
        return reporter.getTracker();
    }

    public void removeEventFilter(Map<String, String> report) {
        reporter.removeEventFilter(report);
    }

    public void reportAbTestingData(@Nullable String abTestId, @Nullable String abTestGroupId) {
        reporter.setAbTestingData(abTestId, abTestGroupId);
    }

    /**
     * Builds one user data map keyed by report name. For example, the entry "dpd" ->
     * "device_pixel_density" puts getParam("dpd") under "device_pixel_density". All mapped params
     * go out together in a single user hit.
     */
    public void reportClientDescriptorParams(@NonNull ClientDescriptor clientDescriptor) {
        Map<String, String> clientDescriptorParams = new HashMap<>();
        for (Map.Entry<String, String> entry : clientDescriptorReportMapping.entrySet()) {
            clientDescriptorParams.put(entry.getValue(), clientDescriptor.getParam(entry.getKey()));
        }
        reportExtraUserData(clientDescriptorParams);
    }

    /**
     * Sends the three values as one user data hit under the brand, customer and environment
     * property names.
     */
    public void reportCustomerData(@NonNull String brand, @NonNull String customer, @NonNull String environment) {
        Map<String, String> userData = new HashMap<>();
        userData.put(EXTERNAL_PROPERTY_USER_BRAND, brand);
        userData.put(EXTERNAL_PROPERTY_USER_CUSTOMER, customer);
        userData.put(EXTERNAL_PROPERTY_USER_ENVIRONMENT, environment);
        reporter.reportExtraUserData(userData);
    }

    public void reportDevEvent(@NonNull String action, @Nullable String label, @Nullable SparseArray<String> customDimensions) {
        reporter.reportDevEvent(action, label, customDimensions);
    }

    public void reportEventApeRequest(@NonNull String label) {
        reportEventApeRequest(label, null);
    }

    public void reportEventApeRequest(@NonNull String label, @Nullable SparseArray<String> customDimensions) {
        reporter.reportEventApeRequest(label, customDimensions);
    }

    public void reportEventAppsUpdate(@NonNull String action, @Nullable String label,
                                      @Nullable SparseArray<String> customDimensions) {
        reporter.reportEventAppsUpdate(action, label, buildDimensions(customDimensions, null));
    }

    public void reportEventAppsUpdate(@NonNull String action, @Nullable String label,
                                      @Nullable SparseArray<String> customDimensions,
                                      @Nullable Map<String, String> customProperties) {
        reporter.reportEventAppsUpdate(action, label, buildDimensions(customDimensions, customProperties));
    }

    public void reportEventConversion(@NonNull String action, @Nullable String label,
                                      @Nullable String customParameter,
                                      @Nullable Map<String, String> customProperties) {
        reportEventConversion(action, label, customParameter, null, customProperties);
    }

    /**
     * buildDimensions runs inside the loop so each reporter gets its own fresh array. ReporterImpl
     * adds dimensions 5 and 2 to the array it receives, and a shared array would carry those into
     * the next reporter.
     */
    public void reportEventConversion(@NonNull String action, @Nullable String label,
                                      @Nullable String customParameter,
                                      @Nullable SparseArray<String> customDimensions,
                                      @Nullable Map<String, String> customProperties) {
        for (SdkConversionFunnelReporter conversionFunnelReporter : conversionFunnelReporters) {
            conversionFunnelReporter.reportEventConversion(
                    action, label, customParameter, buildDimensions(customDimensions, customProperties));
        }
    }

    /**
     * Uses the context captured in the constructor and a new, empty dimension array.
     */
    public void reportEventError(@NonNull String category, @NonNull String action) {
        reportEventError(context, category, action, new SparseArray<String>());
    }

    public void reportEventError(@NonNull Context context, @NonNull String category,
                                 @NonNull String action) {
        reportEventError(context, category, action, new SparseArray<String>());
    }

    /**
     * The network type is appended to the caller's own array, so the caller sees dimension 8
     * afterwards. The reporter's sendEvent also sets dimension 8, before it applies the array's
     * entries.
     */
    public void reportEventError(@NonNull Context context, @NonNull String category,
                                 @NonNull String action, SparseArray<String> customDimensions) {
        String networkType = connectivityInfoProvider.getFormattedNetworkType(context);
        if (!TextUtils.isEmpty(networkType)) {
            // custom dimension 8 holds the network type
            customDimensions.append(8, networkType);
        }
        reportEventError(category, action, customDimensions);
    }

    public void reportEventError(@NonNull String category, @NonNull String action, SparseArray<String> customDimensions) {
        reporter.reportEventError(category, action, customDimensions);
    }

    public void reportEventRemoteClientDelivery(@NonNull String action, @Nullable String label,
                                                @Nullable SparseArray<String> customDimensions) {
        reporter.reportEventRemoteClientDelivery(action, label, customDimensions);
    }

    public void reportEventSelfUpdate(@NonNull String action, @Nullable String label,
                                      @Nullable SparseArray<String> customDimensions) {
        reporter.reportEventSelfUpdate(action, label, customDimensions);
    }

    public void reportEventUser(@NonNull String action, @Nullable String label) {
        reporter.reportEventUser(action, label);
    }

    public void reportExtraUserData(@NonNull Map<String, String> userData) {
        reporter.reportExtraUserData(userData);
    }

    public void reportMbaEvent(@NonNull String category, @NonNull String action,
                               @Nullable SparseArray<String> customDimensions,
                               @Nullable Map<String, String> customProperties) {
        reporter.reportMbaEvent(category, action, buildDimensions(customDimensions, customProperties));
    }

    /**
     * The int version code is sent as its decimal string, so 42 becomes "42". It goes out in one
     * user hit together with the name and version name.
     */
    public void reportProductDetails(@NonNull String productName, @NonNull String productVersionName,
                                     int productVersionCode) {
        Map<String, String> userData = new HashMap<>();
        userData.put(EXTERNAL_PROPERTY_USER_PRODUCT, productName);
        userData.put(EXTERNAL_PROPERTY_USER_PRODUCT_VERSION_NAME, productVersionName);
        userData.put(EXTERNAL_PROPERTY_USER_PRODUCT_VERSION_CODE, String.valueOf(productVersionCode));
        reporter.reportExtraUserData(userData);
    }

    /**
     * Passed through unchanged. ReporterImpl drops the event unless the reportTechnicalEnabled
     * setting is true.
     */
    public void reportTechnicalEvent(@Nullable String action, @Nullable String label,
                                     @Nullable SparseArray<String> customDimensions) {
        reporter.reportTechnicalEvent(action, label, customDimensions);
    }

    /**
     * Sends a user hit immediately rather than storing the value for later events.
     */
    public void reportUserCustomDimension(int customDimension, String value) {
        reporter.setUserCustomDimension(customDimension, value);
    }

    /**
     * Each value is pushed to the reporter in turn. A null configuration is ignored and keeps
     * whatever was set before.
     */
    public void setAdvancedConfiguration(@Nullable AuralyticsConfiguration auralyticsConfiguration) {
        if (auralyticsConfiguration != null) {
            reporter.setAnalyticsEnabled(auralyticsConfiguration.isEnabled());
            reporter.setAllowedOverMobileData(auralyticsConfiguration.isAllowedOverMobileData());
            reporter.setAllowedOverRoaming(auralyticsConfiguration.isAllowedOverRoaming());
            reporter.setPersistSession(auralyticsConfiguration.isPersistSession());
            reporter.setBufferSizeInBytes(auralyticsConfiguration.getBufferSizeInBytes());
            reporter.setBufferSizeInReports(auralyticsConfiguration.getBufferSizeInReports());
            reporter.setFlushIntervalMs(auralyticsConfiguration.getFlushIntervalMs());
        }
    }

    /**
     * The reporter keeps its current endpoints unless both values are non-empty, valid URLs.
     */
    public void setBiEndpoints(@Nullable String analyticsEndpoint, @Nullable String bulkAnalyticsEndpoint) {
        reporter.setBiEndpoints(analyticsEndpoint, bulkAnalyticsEndpoint);
    }

    public void setClientDescriptorReportMapping(Map<String, String> mapping) {
        if (mapping != null) clientDescriptorReportMapping.putAll(mapping);
    }

    /**
     * Merges positional dimensions and named properties into a new array, which is never null; if
     * both inputs are null, the result is empty. Properties are written after dimensions, so a
     * property wins on the same index. For example, with mapping "x" -> 3, dimensions {3: "a"} and
     * properties {"x": "b"} give {3: "b"}. Names missing from the mapping are logged and dropped.
     */
    private SparseArray<String> buildDimensions(@Nullable SparseArray<String> customDimensions,
                                                @Nullable Map<String, String> customProperties) {
        SparseArray<String> dimensions = new SparseArray<>();

        if (customDimensions != null) {
            for (int i = 0; i < customDimensions.size(); i++) {
                int key = customDimensions.keyAt(i);
                dimensions.put(key, customDimensions.get(key));
            }
        }

        if (customProperties != null) {
            for (String key : customProperties.keySet()) {
                Integer customProperty = reportPropertiesMapping != null ? reportPropertiesMapping.get(key) : null;
                if (customProperty != null) {
                    dimensions.put(customProperty, customProperties.get(key));
                } else {
                    ALog.INSTANCE.w("Found and ignored app report property with no matching entry in mapping: " + key);
                }
            }
        }

        return dimensions;
    }

}
