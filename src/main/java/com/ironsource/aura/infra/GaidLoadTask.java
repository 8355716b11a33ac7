/*
 * Background job that loads the GAID through GaidManager and posts the result to the UI thread,
 * using LoadedCallbackRunnable on success and FailedCallbackRunnable when the load yields null.
 */
package com.ironsource.aura.infra;

class GaidLoadTask implements Runnable {

    public final GaidManager manager;
    public final GaidManager.OnGaidLoadedListener listener;

    public GaidLoadTask(GaidManager manager, GaidManager.OnGaidLoadedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        GaidInfo gaid = GaidManager.getOrLoadGaid(manager);
        // With no listener the load still runs and fills the manager's cache, but nothing is
        // posted.
        if (listener != null) {
            if (gaid != null) {
                Executors.runOnUiThread(new LoadedCallbackRunnable(this));
            } else {
                Executors.runOnUiThread(new FailedCallbackRunnable(this));
            }
        }
    }
}
