package app.di;

import android.content.Context;

/** A signal taken from a Context. */
public class ContextSignal {
    public final SignalConfig config;
    public final Context context;

    public ContextSignal(SignalConfig config, Context context) {
        this.config = config;
        this.context = context;
    }
}
