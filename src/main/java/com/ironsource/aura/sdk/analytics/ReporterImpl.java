/*
 * Sends SDK analytics through the Auralytics library using one Tracker created in the constructor.
 * Each event method picks a fixed category and goes through sendEvent. sendEvent builds an event
 * hit, adds the network type as dimension 8, adds the caller's dimensions, and sends the hit to
 * the tracker. User data and user custom dimensions reach the same tracker as user hits, and A/B
 * test ids are set as tracker fields. Network, buffering, session, opt-out and event filter
 * settings are applied through Auralytics.getInstance(context) instead of the tracker.
 */
package com.ironsource.aura.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.aura.analytics.Auralytics;
import com.ironsource.aura.analytics.HitBuilders;
import com.ironsource.aura.analytics.Tracker;
import com.ironsource.aura.infra.ConnectivityInfoProvider;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.settings.model.BooleanSetting;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.AutomationHelper;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.Map;

class ReporterImpl implements SdkReporter {

    private final Tracker tracker;
    private final Context context;
    private final SdkContext sdkContext;
    private final ConnectivityInfoProvider connectivityInfoProvider = new ConnectivityInfoProvider();

    /**
     * The DEBUG flag is copied before getInstance is called here. The tracker is created under the
     * SDK product name and gets a debug stream when automation dev mode is on. Outside DEBUG, the
     * library logger is set to null.
     */
    public ReporterImpl(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
        this.context = sdkContext.getContext();

        Auralytics.DEBUG = com.ironsource.aura.sdk.api.Aura.DEBUG;
        tracker = Auralytics.getInstance(context).newTracker(sdkContext.getProduct());

        if (AutomationHelper.isBiReportsDevModeEnabled(context)) {
            tracker.setDebugStream(true);
        }
        if (!com.ironsource.aura.sdk.api.Aura.DEBUG) {
            Auralytics.getInstance(context).setLogger(null);
        }
    }

    /**
     * Both endpoints change together or not at all. An empty or invalid value in either one keeps
     * the tracker's current endpoints, and only the invalid case is logged as an error.
     */
    public void setBiEndpoints(@Nullable String analyticsEndpoint, @Nullable String bulkAnalyticsEndpoint) {
        if (TextUtils.isEmpty(analyticsEndpoint) || TextUtils.isEmpty(bulkAnalyticsEndpoint)) return;
        if (!Utils.isValidUrl(analyticsEndpoint) || !Utils.isValidUrl(bulkAnalyticsEndpoint)) {
            ALog.INSTANCE.e("Invalid analytics endpoints provided: " + analyticsEndpoint + ", " + bulkAnalyticsEndpoint);
            return;
        }
        ALog.INSTANCE.d("Overriding analytics endpoint with: " + analyticsEndpoint);
        tracker.setEndPoint(analyticsEndpoint);
        tracker.setEndPointBulk(bulkAnalyticsEndpoint);
    }

    public void setAllowedOverRoaming(boolean allowedOverRoaming) {
        Auralytics.getInstance(context).setIsAllowedOverRoaming(allowedOverRoaming);
        ALog.INSTANCE.d("Configured analytics network to be " + (allowedOverRoaming ? "allowed" : "not allowed") + " over roaming");
    }

    public void reportMbaEvent(@NonNull String category, @NonNull String action, SparseArray<String> customDimensions) {
        sendEvent("mba product funnel", category, action, customDimensions);
    }

    /**
     * The setting is read on every call and defaults to false, so technical events are dropped
     * unless it has been turned on.
     */
    public void reportTechnicalEvent(@Nullable String category, @Nullable String action, SparseArray<String> customDimensions) {
        boolean reportTechnicalEnabled = sdkContext.getSettings()
                .get(new BooleanSetting("reportTechnicalEnabled", false));
        if (!reportTechnicalEnabled) {
            return;
        }
        sendEvent("technical", category, action, customDimensions);
    }

    /**
     * The label is sent as the event action, and no label is set.
     */
    @Override
    public void reportEventApeRequest(@NonNull String label, @Nullable SparseArray<String> customDimensions) {
        sendEvent("ape requests", label, null, customDimensions);
    }

    @Override
    public void reportEventAppsUpdate(@NonNull String action, @Nullable String label, @Nullable SparseArray<String> customDimensions) {
        sendEvent("apps update", action, label, customDimensions);
    }

    /**
     * Dimension 5 gets customParameter and dimension 2 gets the label, but only when the caller
     * has not already set those keys, so caller values win. The array must be non-null and is
     * changed in place. A null parameter or label is stored as a null value.
     */
    @Override
    public void reportEventConversion(@NonNull String action, @Nullable String label, @Nullable String customParameter,
                                      SparseArray<String> customDimensions) {
        putDimensionIfAbsent(customDimensions, 5, customParameter);
        putDimensionIfAbsent(customDimensions, 2, label);
        sendEvent("conversions", action, label, customDimensions);
    }

    @Override
    public void reportEventError(@NonNull String category, @NonNull String action, SparseArray<String> customDimensions) {
        sendEvent("errors", category, action, customDimensions);
    }

    @Override
    public void reportEventRemoteClientDelivery(@NonNull String action, @Nullable String label,
                                                @Nullable SparseArray<String> customDimensions) {
        sendEvent("remote client delivery funnel", action, label, customDimensions);
    }

    public void reportEventSelfUpdate(@NonNull String action, @Nullable String label, @Nullable SparseArray<String> customDimensions) {
        sendEvent("self update", action, label, customDimensions);
    }

    @Override
    public void reportEventUser(@NonNull String action, @Nullable String label) {
        // Sent with no custom dimensions, so only the network type dimension is added.
        sendEvent("user", action, label, null);
    }

    /**
     * One user hit carries every entry as an external property. An empty map still sends a hit,
     * with no properties.
     */
    @Override
    public void reportExtraUserData(@NonNull Map<String, String> userData) {
        HitBuilders.HitBuilder<HitBuilders.UserBuilder> builder = new HitBuilders.UserBuilder();
        for (Map.Entry<String, String> entry : userData.entrySet()) {
            builder.setExternalProperty(entry.getKey(), entry.getValue());
        }
        tracker.send(builder.build());
    }

    /**
     * A null argument leaves the tracker's current value for that field unchanged.
     */
    @Override
    public void setAbTestingData(@Nullable String abTestId, @Nullable String abTestGroupId) {
        ALog.INSTANCE.v("Setting abTestId = " + abTestId + ", abTestGroupId = " + abTestGroupId);
        if (abTestId != null) {
            tracker.setAbTestId(abTestId);
        }
        if (abTestGroupId != null) {
            tracker.setAbTestGroupId(abTestGroupId);
        }
    }

    @Override
    public void setUserCustomDimension(int customDimension, String value) {
        ALog.INSTANCE.v("Setting user_custom_dimension_" + customDimension + " = " + value);
        tracker.send(new HitBuilders.UserBuilder().setCustomDimension(customDimension, value).build());
    }

    /**
     * The flag is inverted into the library's opt-out switch, so enabled true means opt-out false.
     */
    public void setAnalyticsEnabled(boolean isEnabled) {
        Auralytics.getInstance(context).setIsAppOptOut(!isEnabled);
        ALog.INSTANCE.d("Configured analytics enablement state to " + isEnabled);
    }

    public void setBufferSizeInReports(int reportCount) {
        Auralytics.getInstance(context).setBufferSizeInReports(reportCount);
        ALog.INSTANCE.d("Configured analytics buffer size to " + reportCount + " reports");
    }

    public void setPersistSession(boolean shouldPersistSession) {
        Auralytics.getInstance(context).setPersistSession(shouldPersistSession);
        ALog.INSTANCE.d("Configured analytics to persist session: " + shouldPersistSession);
    }

    public void setFlushIntervalMs(int intervalInMs) {
        Auralytics.getInstance(context).setFlushInterval(intervalInMs);
        ALog.INSTANCE.d("Configured analytics flush interval to " + intervalInMs + "ms");
    }

    public void setAllowedOverMobileData(boolean allowedOverMobileData) {
        // 3 allows wifi and mobile data, 2 allows wifi only
        int allowedNetworkType = (allowedOverMobileData ? 3 : 2);
        Auralytics.getInstance(context).setAllowedNetworkTypes(allowedNetworkType);
        ALog.INSTANCE.d("Configured analytics network to be allowed " + (allowedOverMobileData? "over mobile data" : "over wifi only"));
    }

    public void removeEventFilter(Map<String, String> report) {
        Auralytics.getInstance(context).removeEventFilter(report);
    }

    @NonNull
    public Tracker getTracker() {
        return tracker;
    }

    @NonNull
    public String getSdkReporterUserId() {
        return tracker.getInternalUserId();
    }

    public void setBufferSizeInBytes(int bufferSizeInBytes) {
        Auralytics.getInstance(context).setBufferSizeInBytes(bufferSizeInBytes);
        ALog.INSTANCE.d("Configured analytics buffer size to " + bufferSizeInBytes + " bytes");
    }

    @Nullable
    public String getAppUuid() {
        return Auralytics.getInstance(context).getAppUuid();
    }

    public void addEventFilter(Map<String, String> report) {
        Auralytics.getInstance(context).addEventFilter(report);
    }

    /**
     * Parameters are used by position: dimension is sent as the action, category as the label, and
     * metrics as the custom dimensions.
     */
    public void reportDevEvent(@NonNull String dimension, @Nullable String category, @Nullable SparseArray<String> metrics) {
        sendEvent("dev reports", dimension, category, metrics);
    }

    /**
     * indexOfKey returns a negative value for a missing key. A key that is already present keeps
     * its value, even if that value is null.
     */
    private void putDimensionIfAbsent(SparseArray<String> dimensions, int key, String value) {
        boolean containsKey = dimensions.indexOfKey(key) >= 0;
        if (!containsKey) {
            dimensions.put(key, value);
        }
    }

    /**
     * The label is left off when it is null or empty. The network type is set as dimension 8
     * before the caller's dimensions, so a caller's dimension 8 is applied after it. A null array
     * adds nothing further.
     */
    private void sendEvent(String category, String action, String label, SparseArray<String> customDimensions) {
        ALog.INSTANCE.v("Reporting event: category = " + category + " | action = " + action + " | label = " + label
                + " | customDimensions = " + (customDimensions != null ? customDimensions.toString() : null));

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);
        if (!TextUtils.isEmpty(label)) {
            eventBuilder.setLabel(label);
        }
        addNetworkTypeDimension(eventBuilder);
        if (customDimensions != null) {
            addCustomDimensions(customDimensions, eventBuilder);
        }
        tracker.send(eventBuilder.build());
    }

    private void addNetworkTypeDimension(HitBuilders.EventBuilder eventBuilder) {
        String networkType = connectivityInfoProvider.getFormattedNetworkType(context);
        if (!TextUtils.isEmpty(networkType)) {
            // custom dimension 8 holds the network type
            eventBuilder.setCustomDimension(8, networkType);
        }
    }

    /**
     * Walks the array by index and looks each key up again. Keys come in ascending order because
     * SparseArray keeps them sorted.
     */
    private void addCustomDimensions(SparseArray<String> customDimensions, HitBuilders.EventBuilder builder) {
        for (int i = 0; i < customDimensions.size(); i++) {
            int key = customDimensions.keyAt(i);
            builder.setCustomDimension(key, customDimensions.get(key));
        }
    }

}
