/*
 * Single logging hub for the SDK, held as an enum singleton. Every level method funnels into
 * logWithScope: nothing is written while logging is disabled, USER messages go to the pluggable
 * IAuraLogger, and DEV messages are printed to logcat with a caller prefix only when Aura.DEBUG is
 * set. logException is separate: it ignores the enabled flag, forwards to any registered
 * SdkExceptionListener and prints the trace in debug builds.
 */
package com.ironsource.aura.sdk.log;

import android.util.Log;

import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.SdkExceptionListener;

public enum ALog {

    INSTANCE;

    public static final boolean LIB_USER_LOGS_ENABLED = true;

    public final static String TAG = "AuraSdk";

    /**
     * Defaults to logcat output. setLogger can replace it, and a null logger silently drops USER
     * messages.
     */
    private IAuraLogger logger = new LogcatAuraLogger();

    private boolean enabled;
    private SdkExceptionListener exceptionListener;

    ALog() {
        this.enabled = LIB_USER_LOGS_ENABLED;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setExceptionListener(SdkExceptionListener listener) {
        this.exceptionListener = listener;
    }

    public IAuraLogger getLogger() {
        return logger;
    }

    public void setLogger(IAuraLogger logger) {
        this.logger = logger;
    }

    /**
     * Runs even when logging is disabled, because the enabled flag is not checked here.
     */
    public void logException(Throwable t) {
        if (this.exceptionListener!=null)
        this.exceptionListener.onException(t);

        if (Aura.DEBUG) {
            t.printStackTrace();
        }
    }

    public void logPerformance(String methodName, long startTime) {
        long duration = System.nanoTime() - startTime;
        // Integer division turns nanoseconds into whole milliseconds, so 10.9 ms reads as 10.
        // startTime must come from System.nanoTime. Only durations above 10 ms log at INFO: 11 ms
        // is INFO, while 10 ms stays VERBOSE.
        long durationInMillis = duration / 1000000;
        logWithScope(methodName + " in " + durationInMillis + "ms",
                Scope.DEV,
                (durationInMillis > 10) ? Log.INFO : Log.VERBOSE);
    }

    public void logMethod() {
        logWithScope("called", Scope.DEV, Log.VERBOSE);
    }

    public void v(String msg) {
        logWithScope(msg, Scope.DEV, Log.VERBOSE);
    }

    public void d(String msg) {
        logWithScope(msg, Scope.DEV, Log.DEBUG);
    }

    public void e(String msg) {
        logWithScope(msg, Scope.DEV, Log.ERROR);
    }

    public void i(String msg) {
        logWithScope(msg, Scope.DEV, Log.INFO);
    }

    public void w(String msg) {
        logWithScope(msg, Scope.DEV, Log.WARN);
    }

    /**
     * Tagged variants prefix the message, so tag "Net" and message "up" give "[Net] up".
     */
    public void v(String tag, String msg) {
        logWithScope(formatTag(tag) + msg, Scope.DEV, Log.VERBOSE);
    }

    public void d(String tag, String msg) {
        logWithScope(formatTag(tag) + msg, Scope.DEV, Log.DEBUG);
    }

    public void e(String tag, String msg) {
        logWithScope(formatTag(tag) + msg, Scope.DEV, Log.ERROR);
    }

    public void i(String tag, String msg) {
        logWithScope(formatTag(tag) + msg, Scope.DEV, Log.INFO);
    }

    public void w(String tag, String msg) {
        logWithScope(formatTag(tag) + msg, Scope.DEV, Log.WARN);
    }

    /**
     * Only these scope-taking variants can reach the USER logger; the others are fixed to DEV.
     */
    public void v(String msg, Scope scope) {
        logWithScope(msg, scope, Log.VERBOSE);
    }

    public void d(String msg, Scope scope) {
        logWithScope(msg, scope, Log.DEBUG);
    }

    public void e(String msg, Scope scope) {
        logWithScope(msg, scope, Log.ERROR);
    }

    public void i(String msg, Scope scope) {
        logWithScope(msg, scope, Log.INFO);
    }

    public void w(String msg, Scope scope) {
        logWithScope(msg, scope, Log.WARN);
    }

    private void logWithScope(String msg, Scope scope, int logLevel) {
        if (!isEnabled()) {
            return;
        }
        switch (scope) {
            case USER:
                logToLogger(msg, logLevel);
                break;
            case DEV:
                if (Aura.DEBUG) {
                    printLog(logLevel, msg);
                }
                break;
        }
    }

    private void logToLogger(String logMessage, int logLevel) {
        if (logger == null) {
            return;
        }
        switch (logLevel) {
            case Log.DEBUG:
                logger.d(logMessage);
                break;
            case Log.WARN:
                logger.w(logMessage);
                break;
            case Log.ERROR:
                logger.e(logMessage);
                break;
            case Log.INFO:
                logger.i(logMessage);
                break;
            case Log.VERBOSE:
                logger.v(logMessage);
                break;
        }
    }

    private void printLog(int logLevel, String logMessage) {
        String prefix = "";
        // we need to get the stack trace of the caller method, so we need to find the index of the wanted sub-set
        StackTraceElement[] threadStack = Thread.currentThread().getStackTrace();
        if (threadStack != null && threadStack.length > 5) {
            // Index 5 is taken as the caller of the public ALog method. That holds only while each
            // public method calls logWithScope directly, so an added call layer shifts which frame
            // is reported.
            StackTraceElement element = threadStack[5];
            String classPath = element.getClassName();
            // Strips the package, so com.example.Foo becomes Foo. A name with no dot gives
            // lastIndexOf -1 and keeps the whole name.
            String clazz = classPath.substring(classPath.lastIndexOf(".") + 1);
            prefix = "T:" + Thread.currentThread().getName() + " " + clazz + "->" + element.getMethodName() + "(): ";
        }

        logMessage = prefix + logMessage;

        Log.println(logLevel, TAG, logMessage);
    }

    private String formatTag(String tag) {
        return "[" + tag + "] ";
    }

    /**
     * USER routes to the IAuraLogger; DEV routes to logcat, in debug builds only.
     */
    public enum Scope {
        USER,
        DEV,
    }

}
