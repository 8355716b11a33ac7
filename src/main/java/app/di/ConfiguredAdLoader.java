package app.di;

import android.content.Context;

/** An ad loader built with its request settings and listeners. */
public class ConfiguredAdLoader implements AdLoaderHandle {
    public final Context context;
    public final AdProvider adProvider;
    public final RequestConfigBuilder requestConfig;
    public final NativeListeners listeners;
    public final AdCallback adListener;

    public ConfiguredAdLoader(Context context, AdProvider adProvider, RequestConfigBuilder requestConfig, NativeListeners listeners, AdCallback adListener) {
        this.context = context;
        this.adProvider = adProvider;
        this.requestConfig = requestConfig;
        this.listeners = listeners;
        this.adListener = adListener;
    }
}
