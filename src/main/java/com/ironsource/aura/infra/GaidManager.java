package com.ironsource.aura.infra;

import android.content.Context;
import android.text.TextUtils;

public class GaidManager {
    private static volatile GaidManager instance;
    private volatile GaidInfo gaidInfo;
    private Context context;

    public interface OnGaidLoadedListener {
        void onLoaded(GaidInfo gaidInfo);

        void onLoadFailed();
    }

    /**
     * Constructs a new instance of {@link GaidManager}
     *
     * @param context An Android context
     */
    private GaidManager(Context context) {
        this.context = context;
    }

    /**
     * Loads the GAID if needed, for use by {@link GaidLoadTask}.
     */
    public static GaidInfo getOrLoadGaid(GaidManager manager) {
        return manager.loadGaid();
    }

    /**
     * Returns the GAID loaded so far, for use by the load callbacks.
     */
    public static GaidInfo getCachedGaid(GaidManager manager) {
        return manager.gaidInfo;
    }

    /**
     * Gets a singleton instance of {@link GaidManager}
     *
     * @param context An Android context
     */
    public static GaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GaidManager.class) {
                if (instance == null) {
                    instance = new GaidManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Acquires a GAID if isn't loaded.
     */
    public void getGaid(final OnGaidLoadedListener listener) {
        if (isGaidAvailable()) {
            if (listener != null) {
                ILog.d("Returning loaded GAID: " + gaidInfo);
                listener.onLoaded(gaidInfo);
            }
            return;
        }

        Executors.runOnBackgroundThread(new GaidLoadTask(this, listener));
    }

    /**
     * Returns {@code true} if {@link GaidInfo}
     * has been acquired by calling {@link #getGaid()} or {@link GaidManager#getGaid(OnGaidLoadedListener)}.
     *
     * @return {@code true} if {@link GaidInfo} is ready to be retrieved (By calling
     * {@link #getGaid()}
     */
    public boolean isGaidAvailable() {
        return (this.gaidInfo != null);
    }

    private GaidInfo fetchGaidInfo() throws GaidException {
        GaidInfo gaidInfo = null;
        try {
            gaidInfo = GaidInfoProvider.getGaidInfo(context);
        } catch (Exception exception) {
            String message = "Could not retrieve GAID - " + exception.toString();
            ILog.e(message, ILog.Scope.DEV);
            throw new GaidException(exception);
        }

        if (gaidInfo == null || TextUtils.isEmpty(gaidInfo.getGaid())) {
            String message = "";
            if (gaidInfo == null) {
                message = "GaidInfo is null";
            } else {
                message = "GaidInfo contains an empty GAID";
            }

            ILog.e("Could not retrieve GAID - " + message, ILog.Scope.DEV);
            throw new GaidException(message);
        }

        return gaidInfo;
    }

    /* -- PRIVATE METHODS AND HELPERS -- */

    private synchronized GaidInfo loadGaid() {
        if (isGaidAvailable()) {
            ILog.d("Returning already loaded GAID: " + gaidInfo);
            return gaidInfo;
        }

        Utils.verifyWorkerThread();

        long startTime = System.nanoTime();

        try {
            ILog.d("Loading GAID...");
            this.gaidInfo = fetchGaidInfo();
            ILog.logPerformance("Got GAID: " + gaidInfo, startTime);
        } catch (GaidException exception) {
            // Exception has already been logged by the fetch method
            return null;
        }

        return gaidInfo;
    }

    /**
     * Returns the {@link GaidInfo} object, loading it first if needed.
     *
     * @return A {@link GaidInfo} object or {@code null} if GAID is not available
     */
    public GaidInfo getGaid() {
        return loadGaid();
    }

    public class GaidException extends Exception {
        private GaidException(Throwable cause) {
            super(cause);
        }

        private GaidException(String message) {
            super(message);
        }
    }
}
