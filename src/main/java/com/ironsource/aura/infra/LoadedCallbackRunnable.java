/*
 * Hands the GAID cached in the task's manager to its listener; GaidLoadTask posts it only after a
 * non-null load.
 */
package com.ironsource.aura.infra;

class LoadedCallbackRunnable implements Runnable {
    public final GaidLoadTask task;

    public LoadedCallbackRunnable(GaidLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onLoaded(GaidManager.getCachedGaid(task.manager));
    }
}
