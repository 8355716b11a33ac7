package com.ironsource.aura.analytics;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ironsource.aura.analytics.infra.TeamAnalyticsConfig;
import com.ironsource.aura.analytics.infra.TeamAnalyticsFactory;
import com.ironsource.aura.infra.DefaultInfraLogger;
import com.ironsource.aura.infra.InfraConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A wrapper for Unified Analytics that sets sensible defaults and does some additional initialization.
 * The settings it sets can be overridden after creating an Auralytics instance (setBufferSizeInBytes() for example).
 */
public class Auralytics {

    /**
     * Setting this according to your build type will cause Unified Analytics to run in debug mode.
     */
    public static boolean DEBUG;

    /** Can be OR'd together to allow network access for different network types. */
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI   = 2;

    @SuppressLint("StaticFieldLeak")
    private static volatile Auralytics instance;

    private boolean isDryRun;
    private boolean isAppOptOut;
    private Context appContext;
    private TeamAnalyticsFactory analyticsFactory;
    private String appUuid;
    private Set<Map<String, String>> eventFilters;

    public static Auralytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Auralytics.class) {
                if (instance == null) {
                    instance = new Auralytics(context);
                }
            }
        }
        return instance;
    }

    private Auralytics(Context context) {
        appContext = context.getApplicationContext();
        eventFilters = new HashSet<>();

        InfraConfig.DEBUG = DEBUG;

        initAppUuid(context);

        // Initialize logging
        setLogger(new DefaultInfraLogger());

        // Ensure automatic settings are applied
        analyticsFactory = TeamAnalyticsFactory.getInstance(appContext);
        analyticsFactory.setBufferSizeInReports(4);
        analyticsFactory.setFlushInterval(10*1000);
        analyticsFactory.enableErrorReporting();

        // Dev mode configuration:
        if (DEBUG) {
            analyticsFactory.setLogPrintStackTrace(true);
            analyticsFactory.setLogType(TeamAnalyticsConfig.LOG_TYPE.DEBUG);
        }
    }

    private void initAppUuid(Context context) {
        String appUuid = Prefs.getString2(context, "app_uuid", null);
        // Create UUID if necessary
        if (appUuid == null) {
            appUuid = UUID.randomUUID().toString();
            Prefs.putString(context, "app_uuid", appUuid);
            AuralyticsLog.d("Created app unique id for the first time: " + appUuid);
        } else {
            AuralyticsLog.d("Using app unique id: " + appUuid);
        }

        this.appUuid = appUuid;
    }

    public void addEventFilter(Map<String, String> filter) {
        if (filter != null) {
            eventFilters.add(filter);
        } else {
            AuralyticsLog.e("Ignoring null event filter");
        }
    }

    public String getAppUuid() {
        return appUuid;
    }

    public Set<Map<String, String>> getEventFilters() {
        return eventFilters;
    }

    public boolean isAppOptOut() {
        return isAppOptOut;
    }

    public boolean isDryRun() {
        return isDryRun;
    }

    public boolean isLoggingEnabled() {
        return AuralyticsLog.getLogger() != null;
    }

    public synchronized Tracker newTracker(String trackingId) {
        // TODO should reuse trackers if possible, in most cases there's no need
        // to instantiate this more than once
        return new Tracker(appContext, trackingId);
    }

    public void removeEventFilter(Map<String, String> filter) {
        if (filter != null) {
            eventFilters.remove(filter);
        } else {
            AuralyticsLog.e("Ignoring null event filter");
        }
    }

    public void setAllowedNetworkTypes(int bitmap) {
        analyticsFactory.setAllowedNetworkTypes(bitmap);
    }

    public void setBufferSizeInBytes(long size) {
        analyticsFactory.setBufferSizeInBytes(size);
    }

    public void setBufferSizeInReports(int count) {
        analyticsFactory.setBufferSizeInReports(count);
    }

    public void setFlushInterval(int ms) {
        analyticsFactory.setFlushInterval(ms);
    }

    public void setIsAllowedOverRoaming(boolean b) {
        analyticsFactory.setAllowedOverRoaming(b);
    }

    public void setIsAppOptOut(boolean isAppOptOut) {
        this.isAppOptOut = isAppOptOut;
    }

    public void setIsDryRun(boolean isDryRun) {
        this.isDryRun = isDryRun;
    }

    public void setLogger(AuralyticsLogger logger) {
        AuralyticsLog.setLogger(logger);
    }

    public void setPersistSession(boolean isPersistent) {
        analyticsFactory.setPersistSession(isPersistent);
    }

    // region Get internal instance of TeamAnalyticsFactory

    public TeamAnalyticsFactory getAnalyticsFactory() {
        return analyticsFactory;
    }

    // endregion
}
