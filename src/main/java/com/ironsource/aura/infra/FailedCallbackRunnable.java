/*
 * Reports a failed GAID load to the task's listener; GaidLoadTask posts it only when that listener
 * is non-null.
 */
package com.ironsource.aura.infra;

class FailedCallbackRunnable implements Runnable {
    public final GaidLoadTask task;

    public FailedCallbackRunnable(GaidLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onLoadFailed();
    }
}
