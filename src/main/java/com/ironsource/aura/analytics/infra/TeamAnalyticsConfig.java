package com.ironsource.aura.analytics.infra;

/** Settings of the buffered report uploader. */
public class TeamAnalyticsConfig {

    public enum LOG_TYPE {PRODUCTION, DEBUG}

    /** Bit of {@link #allowedNetworkTypes}: mobile data. */
    public static final int NETWORK_MOBILE = 1;
    /** Bit of {@link #allowedNetworkTypes}: wifi and other non-mobile networks. */
    public static final int NETWORK_WIFI = 2;

    volatile int bufferSizeInReports = 10;
    volatile long bufferSizeInBytes = 64 * 1024;
    volatile long flushIntervalMs = 10 * 1000;
    volatile int allowedNetworkTypes = NETWORK_MOBILE | NETWORK_WIFI;
    volatile boolean allowedOverRoaming;
    volatile boolean persistSession = true;
    volatile boolean errorReporting;
    volatile boolean printStackTrace;
    volatile LOG_TYPE logType = LOG_TYPE.PRODUCTION;
}
