package com.ironsource.aura.news.timber;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.crashlytics.CrashKeyWriter;

import timber.log.Timber;

public final class CrashlyticsLoggingTree extends Timber.Tree {
    public final FirebaseCrashlytics crashlytics;

    /**
     * Initiates a new Timber tree for crashlytics.
     *
     * @param crashlytics the firebase crashlytics instance to be used as logger.
     */
    public CrashlyticsLoggingTree(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    @Override
    public void log(
            int priority,
            String tag, String message, Throwable throwable) {

        // Queue the message for the crash log
        crashlytics.log(message);

        // Save errors, warnings, wtfs
        if ((priority == Log.ERROR || priority == Log.WARN || priority == Log.ASSERT)
                && throwable != null) {
            logToCrashlytics(priority, message, tag);

            recordException(throwable);
        }
    }

    private void logToCrashlytics(final int priority, final String message, final String tag) {
        FirebaseCrashlyticsLoggingTreeLogToCrashlyticsClosure block = new FirebaseCrashlyticsLoggingTreeLogToCrashlyticsClosure
                (priority, message, tag);
        block.invoke(new CrashKeyWriter(crashlytics));
    }

    private void recordException(final Throwable throwable) {
        crashlytics.recordException(throwable);
    }
}
