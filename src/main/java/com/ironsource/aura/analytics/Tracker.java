package com.ironsource.aura.analytics;

import android.content.Context;

import com.ironsource.aura.analytics.infra.TeamAnalyticsTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends the hits of one product. User and session hits set properties that go with every later event;
 * an event goes out with the user's device and app info, unless the app opted out, the event matches
 * an event filter, or this is a dry run.
 */
public class Tracker {

    private static final String DESTINATION_TABLE = "AURALYTICS_KEY_DESTINATION_TABLE";

    private final Context context;
    private final String trackingId;
    private final TeamAnalyticsTracker teamTracker;
    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<String, String> sessionProperties = new HashMap<>();
    private User user;
    private boolean debugStream;
    private String abTestId;
    private String abTestGroupId;

    public Tracker(Context context, String trackingId) {
        this.context = context.getApplicationContext();
        this.trackingId = trackingId;
        teamTracker = Auralytics.getInstance(context).getAnalyticsFactory().newTracker(trackingId);
    }

    public void setDebugStream(boolean debugStream) {
        this.debugStream = debugStream;
    }

    public void setEndPoint(String url) {
        teamTracker.setTeamEndPoint(url);
    }

    public void setEndPointBulk(String url) {
        teamTracker.setTeamBulkEndPoint(url);
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    public String getInternalUserId() {
        return Auralytics.getInstance(context).getAppUuid();
    }

    /** This product's own user id, made once. */
    public String getProductUserId() {
        String key = "product_user_id_" + trackingId;
        String productUserId = Prefs.getString2(context, key, null);
        if (productUserId == null) {
            productUserId = UUID.randomUUID().toString();
            Prefs.putString(context, key, productUserId);
        }
        return productUserId;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        String table = params.remove(DESTINATION_TABLE);
        if (DataSchemeConstants$Streams.INTERNAL_TABLE_USER.equals(table)) {
            userProperties.putAll(params);
            return;
        }
        if (DataSchemeConstants$Streams.INTERNAL_TABLE_SESSION.equals(table)) {
            sessionProperties.putAll(params);
            return;
        }
        Auralytics auralytics = Auralytics.getInstance(context);
        if (auralytics.isAppOptOut()) {
            AuralyticsLog.d("App opted out: event not sent");
            return;
        }
        for (Map<String, String> filter : auralytics.getEventFilters()) {
            if (params.entrySet().containsAll(filter.entrySet())) {
                AuralyticsLog.d("Event filtered out: " + params);
                return;
            }
        }
        Map<String, Object> report = new LinkedHashMap<>(userInfo());
        report.put(DataSchemeConstants$EventColumns.PRODUCT, trackingId);
        report.put(DataSchemeConstants$EventColumns.AB_TEST_ID, abTestId);
        report.put(DataSchemeConstants$EventColumns.AB_TEST_GROUP_ID, abTestGroupId);
        report.put(DataSchemeConstants$EventColumns.EVENT_ID, UUID.randomUUID().toString());
        report.put(DataSchemeConstants$EventColumns.CLIENT_TIMESTAMP, System.currentTimeMillis());
        report.putAll(userProperties);
        report.putAll(sessionProperties);
        report.putAll(params);
        if (auralytics.isDryRun()) {
            AuralyticsLog.d("Dry run, not sent: " + report);
            return;
        }
        teamTracker.track(debugStream ? DataSchemeConstants$Streams.DEBUG_STREAM_NAME
                : DataSchemeConstants$Streams.PRODUCTION_STREAM_NAME, report, false);
    }

    private Map<String, Object> userInfo() {
        if (user == null) {
            user = new User(context);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put(DataSchemeConstants$EventColumns.UNIQUE_USER_ID, user.getAppUuid3());
        info.put(DataSchemeConstants$EventColumns.CARRIER_PRODUCT, user.getPackageName());
        info.put(DataSchemeConstants$EventColumns.CARRIER_PRODUCT_VERSION_NAME, user.getVersionName());
        info.put(DataSchemeConstants$EventColumns.CARRIER_PRODUCT_VERSION_CODE, user.getVersionCode());
        info.put(DataSchemeConstants$EventColumns.LOCALE, user.getLocale());
        info.put(DataSchemeConstants$EventColumns.UTC_OFFSET, user.getUtcOffset());
        info.put(DataSchemeConstants$EventColumns.OS, user.getOs());
        info.put(DataSchemeConstants$EventColumns.OS_VERSION, user.getOsVersion());
        info.put(DataSchemeConstants$EventColumns.OS_API_LEVEL, user.getOsApiLevel());
        info.put(DataSchemeConstants$EventColumns.RESOLUTION, user.getResolution());
        info.put(DataSchemeConstants$EventColumns.DEVICE_MANUFACTURER, user.getManufacturer());
        info.put(DataSchemeConstants$EventColumns.DEVICE_MODEL, user.getModel());
        info.put(DataSchemeConstants$EventColumns.CPU, user.getCpu());
        info.put(DataSchemeConstants$EventColumns.RAM, user.getRam());
        info.put(DataSchemeConstants$EventColumns.STORAGE, user.getStorage());
        return info;
    }
}
