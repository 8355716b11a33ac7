package com.ironsource.aura.analytics.infra;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Makes the trackers that buffer reports and upload them in bulk; holds the settings they share:
 * a buffer is sent when it holds {@code bufferSizeInReports} reports or {@code bufferSizeInBytes} bytes,
 * or when its oldest report has waited {@code flushInterval} ms.
 */
public class TeamAnalyticsFactory {

    @SuppressLint("StaticFieldLeak")
    private static TeamAnalyticsFactory instance;

    final TeamAnalyticsConfig config = new TeamAnalyticsConfig();
    final ReportBuffer buffer;

    TeamAnalyticsFactory(Context context) {
        buffer = new ReportBuffer(context.getApplicationContext(), config);
    }

    public static synchronized TeamAnalyticsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new TeamAnalyticsFactory(context);
        }
        return instance;
    }

    public TeamAnalyticsTracker newTracker(String token) {
        return new TeamAnalyticsTracker(this, token);
    }

    public void enableErrorReporting() {
        config.errorReporting = true;
    }

    public void setAllowedNetworkTypes(int bitmap) {
        config.allowedNetworkTypes = bitmap;
    }

    public void setAllowedOverRoaming(boolean allowed) {
        config.allowedOverRoaming = allowed;
    }

    public void setBufferSizeInBytes(long size) {
        config.bufferSizeInBytes = size;
    }

    public void setBufferSizeInReports(int count) {
        config.bufferSizeInReports = count;
    }

    public void setFlushInterval(int ms) {
        config.flushIntervalMs = ms;
    }

    public void setLogPrintStackTrace(boolean print) {
        config.printStackTrace = print;
    }

    public void setLogType(TeamAnalyticsConfig.LOG_TYPE logType) {
        config.logType = logType;
    }

    public void setPersistSession(boolean isPersistent) {
        config.persistSession = isPersistent;
    }
}
