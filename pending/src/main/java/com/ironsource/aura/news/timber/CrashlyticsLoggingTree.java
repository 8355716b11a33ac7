package com.ironsource.aura.news.timber;

import android.util.Log;

import java.util.Date;
import java.util.Objects;

import crash.PreloadRunnable;

import crashcore.BackgroundWorker;
import crashcore.CrashCore;
import crashcore.ExceptionWriteTask;
import crashcore.LogWriteTask;
import crashcore.WorkerTask;

import app.crashlytics.CrashKeyWriter;

import timber.log.Timber;

public final class CrashlyticsLoggingTree extends Timber.Tree {
    public final PreloadRunnable crashlytics;

    /**
     * Initiates a new Timber tree for crashlytics.
     *
     * @param crashlytics the firebase crashlytics instance to be used as logger.
     */
    public CrashlyticsLoggingTree(PreloadRunnable crashlytics) {
        this.crashlytics = crashlytics;
    }

    @Override
    public void log(
            int priority,
            String tag, String message, Throwable throwable) {

        // Queue the message for the crash log
        CrashCore core = this.crashlytics.core;
        Objects.requireNonNull(core);
        final long timestampMillis = System.currentTimeMillis() - core.startTime;
        com.google.firebase.crashlytics.internal.common.d_2 controller = core.controller;
        controller.e.submit(new LogWriteTask(controller, timestampMillis, message));

        // Save errors, warnings, wtfs
        if ((priority == Log.ERROR || priority == Log.WARN || priority == Log.ASSERT)
                && throwable != null) {
            logToCrashlytics(priority, message, tag);

            recordException(throwable);
        }
    }

    private void logToCrashlytics(final int priority, final String message, final String tag) {
        FirebaseCrashlyticsLoggingTree$logToCrashlytics$1 block = new FirebaseCrashlyticsLoggingTree$logToCrashlytics$1
                (priority, message, tag);
        block.invoke(new CrashKeyWriter(crashlytics));
    }

    private void recordException(final Throwable throwable) {
        PreloadRunnable instance = this.crashlytics;
        Objects.requireNonNull(instance);
        com.google.firebase.crashlytics.internal.common.d_2 controller = instance.core.controller;
        Thread thread = Thread.currentThread();
        Objects.requireNonNull(controller);
        Date date = new Date();
        BackgroundWorker worker = controller.e;
        ExceptionWriteTask task = new ExceptionWriteTask(controller, date, throwable, thread);
        Objects.requireNonNull(worker);
        worker.submit(new WorkerTask(worker, task));
    }
}
