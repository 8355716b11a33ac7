package app.di;

import android.content.Context;
import android.view.ViewGroup;

/** Where the layout signals of an ad come from, made from either set of parts. */
public class LayoutSignalSource {
    public final Object source;
    public final Context context;
    public final Object config;
    public final Object target;

    public LayoutSignalSource(AsyncExecutor executor, Context context, RequestConfig config, ViewGroup container) {
        this.source = executor;
        this.context = context;
        this.config = config;
        this.target = container;
    }

    public LayoutSignalSource(SignalSourceLoader loader, Context context, String adUnitId, AsyncExecutor executor) {
        this.source = loader;
        this.context = context;
        this.config = adUnitId;
        this.target = executor;
    }
}
