/*
 * Routes library log messages by scope. DEV messages go to Android's Log under the "Auralytics"
 * tag, but only while Auralytics.DEBUG is set, and are prefixed with the thread name and the
 * caller's class and method. USER messages go to the pluggable sLogger and are dropped when none
 * is set. The d, e and w overloads without a scope argument use DEV. logPerformance picks its
 * level from elapsed time.
 */
package com.ironsource.aura.analytics;

import android.util.Log;

class AuralyticsLog {

    public static final String TAG = "Auralytics";
    public static final boolean USER_LOGS_ENABLED = true;

    public enum LogScope {USER, DEV}

    public AuralyticsLog() {}

    private static void doLibDeveloperLog(int logLevel, String msg) {
        // Frame 5 is read as the original caller because of the fixed chain of calls: public
        // method, then doLogWithScope, then this method. Adding or removing a wrapper layer shifts
        // which frame gets named. A shorter stack logs the bare message.
        StackTraceElement[] debugStackTrace = Thread.currentThread().getStackTrace();
        if (debugStackTrace != null && debugStackTrace.length > 5) {
            StackTraceElement caller = debugStackTrace[5];
            String className = caller.getClassName();
            // "com.ironsource.aura.analytics.Tracker" becomes "Tracker". With no dot, lastIndexOf
            // gives -1, so the full name is kept.
            className = className.substring(className.lastIndexOf(".") + 1);
            msg = "T:" + Thread.currentThread().getName() + " " + className + "->" + caller.getMethodName() +
                  "(): " + msg;
        }

        Log.println(logLevel, TAG, msg);
    }

    private static void doLibUserLog(AuralyticsLogger sLogger, String msg, int logLevel) {
        if (sLogger == null) {
            return;
        }

        // A level without a case, such as Log.ASSERT, is dropped silently.
        switch (logLevel) {
            case Log.DEBUG:
                sLogger.d(msg);
                break;
            case Log.ERROR:
                sLogger.e(msg);
                break;
            case Log.INFO:
                sLogger.i(msg);
                break;
            case Log.VERBOSE:
                sLogger.v(msg);
                break;
            case Log.WARN:
                sLogger.w(msg);
                break;
            default:
                break;
        }
    }

    private static void doLogWithScope(String msg, LogScope scope, int logLevel){
        // Returns early only for USER scope when no logger is set. DEV output depends on the debug
        // flag alone.
        if (sLogger == null && scope == LogScope.USER) {
            return;
        }

        switch (scope){
            case DEV:
                if (Auralytics.DEBUG) {
                    doLibDeveloperLog(logLevel, msg);
                }
                break;
            case USER:
                doLibUserLog(sLogger, msg, logLevel);
                break;
        }
    }

    public static void d(String msg) {
        doLogWithScope(msg, LogScope.DEV, Log.DEBUG);
    }

    public static void e(String msg) {
        doLogWithScope(msg, LogScope.DEV, Log.ERROR);
    }

    public static void w(String msg) {
        doLogWithScope(msg, LogScope.DEV, Log.WARN);
    }

    public static void d(String msg, LogScope scope) {
        doLogWithScope(msg, scope, Log.DEBUG);
    }

    public static void e(String msg, LogScope scope) {
        doLogWithScope(msg, scope, Log.ERROR);
    }

    public static void i(String msg, LogScope scope) {
        doLogWithScope(msg, scope, Log.INFO);
    }

    public static void v(String msg, LogScope scope) {
        doLogWithScope(msg, scope, Log.VERBOSE);
    }

    public static void w(String msg, LogScope scope) {
        doLogWithScope(msg, scope, Log.WARN);
    }

    public static void logPerformance(String msg, long nanoTimeBegin) {
        long nanoTimeDiff = System.nanoTime() - nanoTimeBegin;
        // Integer division truncates, so 10.9 ms counts as 10. A result over 10 ms, such as 25,
        // logs at WARN, and exactly 10 logs at VERBOSE.
        long msDiff = nanoTimeDiff / 1000000;
        int priority = msDiff > 10 ? Log.WARN : Log.VERBOSE;
        doLogWithScope(msg + " in " + msDiff + "ms", LogScope.DEV, priority);
    }

    /**
     * Shared by every caller in the process. Null disables USER-scope output, and
     * Auralytics.isLoggingEnabled reports whether it is set.
     */
    public static AuralyticsLogger sLogger;

    /**
     * User API
     */

    public static void setLogger(AuralyticsLogger logger) {
        sLogger = logger;
    }

    public static AuralyticsLogger getLogger() {
        return sLogger;
    }
}
