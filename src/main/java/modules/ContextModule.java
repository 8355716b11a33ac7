package modules;

import android.content.Context;

/** Hands the application context to a component. */
public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
