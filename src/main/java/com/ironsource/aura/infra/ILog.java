/*
 * Static logging front end: each level method funnels into one dispatcher that drops everything
 * while disabled, sends USER scope to a replaceable InfraLogger, and sends DEV scope to logcat
 * only when InfraConfig.DEBUG is set. Overloads without a scope argument log at DEV. Exceptions
 * take a separate path to an optional listener plus a printed stack trace, regardless of the
 * enabled flag.
 */
package com.ironsource.aura.infra;

import android.util.Log;

public class ILog {

    /**
     * Starts true; setEnabled(false) silences both scopes but not logException.
     */
    private static boolean enabled = true;
    private static SdkExceptionListener exceptionListener;
    /**
     * Receives USER-scope messages only; setting it to null makes logToLogger drop them.
     */
    private static InfraLogger logger = new DefaultInfraLogger();

    private static void logInternal(String message, Scope scope, int logLevel) {
        if (!isEnabled()) {
            return;
        }

        // USER messages ignore InfraConfig.DEBUG, and DEV messages never reach the custom logger.
        switch (scope) {
            case USER:
                logToLogger(message, logLevel);
                break;

            case DEV:
                if (InfraConfig.DEBUG) {
                    printToLogcat(logLevel, message);
                }

                break;
        }
    }

    public static void d(String message) {
        logInternal(message, Scope.DEV, Log.DEBUG);
    }

    public static void e(String errorMessage, Scope scope) {
        logInternal(errorMessage, scope, Log.ERROR);
    }

    public static InfraLogger getLogger() {
        return logger;
    }

    public static void i(String message, Scope scope) {
        logInternal(message, scope, Log.INFO);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Not gated by isEnabled, so exceptions reach the listener and the stack trace is printed even
     * when logging is off.
     */
    public static void logException(Throwable e) {
        if (exceptionListener != null) {
            exceptionListener.onException(e);
        }
        e.printStackTrace();
    }

    public static void logPerformance(String message, long startNanos) {
        // Elapsed nanoseconds divided by 1,000,000 give whole milliseconds, truncated: 25,400,000
        // ns becomes 25 ms and is logged at INFO, while 8 ms stays at VERBOSE.
        long took = (System.nanoTime() - startNanos) / 1000000;
        logInternal(message + " in " + took + "ms", Scope.DEV, took > 10 ? Log.INFO : Log.VERBOSE);
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setExceptionListener(SdkExceptionListener sdkExceptionListener) {
        exceptionListener = sdkExceptionListener;
    }

    public static void setLogger(InfraLogger logger) {
        ILog.logger = logger;
    }

    public static void v(String message, Scope scope) {
        logInternal(message, scope, Log.VERBOSE);
    }

    public static void w(String message, Scope scope) {
        logInternal(message, scope, Log.WARN);
    }

    public static void d(String message, Scope scope) {
        logInternal(message, scope, Log.DEBUG);
    }

    public static void e(String errorMessage) {
        logInternal(errorMessage, Scope.DEV, Log.ERROR);
    }

    public static void i(String message) {
        logInternal(message, Scope.DEV, Log.INFO);
    }

    public static void v(String message) {
        logInternal(message, Scope.DEV, Log.VERBOSE);
    }

    public static void w(String message) {
        logInternal(message, Scope.DEV, Log.WARN);
    }

    private static void printToLogcat(int logLevel, String text) {
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        // The frame at depth 5 is used as the caller to name, so adding or removing a helper call
        // between the public method and here changes which frame is shown; shorter traces leave
        // the text unprefixed.
        if (stackTraces != null && stackTraces.length > 5) {
            StackTraceElement stackTraceElement = stackTraces[5];
            String className = stackTraceElement.getClassName();
            // Keeps the simple class name: "a.b.Foo" becomes "Foo", and a name without dots is
            // kept whole because lastIndexOf returns -1.
            className = className.substring(className.lastIndexOf(".") + 1);
            text = "T:" + Thread.currentThread().getName() + " " + className + "->" + stackTraceElement
                    .getMethodName() + "(): " + text;
        }

        Log.println(logLevel, "AuraInfra", text);
    }

    private static void logToLogger(String message, int logLevel) {
        if (logger == null) {
            return;
        }

        // Only the five standard levels are mapped; any other level value is silently dropped.
        switch (logLevel) {
            case Log.DEBUG:
                logger.d(message);
                break;

            case Log.ERROR:
                logger.e(message);
                break;

            case Log.INFO:
                logger.i(message);
                break;

            case Log.VERBOSE:
                logger.v(message);
                break;

            case Log.WARN:
                logger.w(message);
                break;
        }
    }

    public enum Scope {
        USER, DEV
    }
}
