package app.di;

import android.content.Context;

/**
 * The one-shot start that PathHandler.startAsync runs on its own thread. It stands in for the ad SDK's
 * initialisation, which is not part of this app (no ads are served), so it only keeps what it was given.
 */
public class InitTask implements Runnable {
    public final Object owner;
    public final Context context;
    public final String category;

    public InitTask(Object owner, Context context, String category) {
        this.owner = owner;
        this.context = context;
        this.category = category;
    }

    @Override
    public void run() {
    }
}
