/*
 * Extends FutureTask so one listener can learn the outcome after the task completes. Both done()
 * and get(listener) route to notifyListener, which passes on the result or reports the exception
 * from get().
 */
package com.ironsource.aura.infra;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class AuraFutureTask<T> extends FutureTask<T> {

    public interface AuraFutureListener<T> {
        void onTaskFinished(T result);
        void onTaskFailed(Throwable throwable);
    }

    private AuraFutureListener<T> listener;

    public AuraFutureTask(Callable callable) {
        super(callable);
    }

    public AuraFutureTask(Runnable runnable, T result) {
        super(runnable, result);
    }

    @Override
    public void done() {
        notifyListener();
    }

    private synchronized void notifyListener() {
        if (listener != null) {
            try {
                listener.onTaskFinished(get());
            } catch (InterruptedException | ExecutionException | CancellationException e) {
                ILog.logException(e);
                listener.onTaskFailed(e);
            }
        }
        // Cleared after each notification, so a later done() or get() without a new listener does
        // nothing.
        listener = null;
    }

    public void get(AuraFutureListener<T> listener) {
        this.listener = listener;

        if (isDone()) {
            notifyListener();
        }
    }
}
