/*
 * Produces banner signals asynchronously by submitting a SignalTask, built with this supplier and
 * the tag 1, to the given executor and returning its pending result. The executor, container,
 * context and asset names are held here, and the task receives the supplier itself.
 */
package app.di;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Set;

public final class BannerSignalsSupplier implements SignalProvider<BannerSignals> {
    public final AsyncExecutor executorService;
    public final Set<String> assetNames;
    public final ViewGroup container;
    public final Context context;

    public BannerSignalsSupplier(AsyncExecutor executor, ViewGroup viewGroup, Context context, Set<String> set) {
        this.executorService = executor;
        this.assetNames = set;
        this.container = viewGroup;
        this.context = context;
    }

    @Override
    public final AsyncResult<BannerSignals> get() {
        return this.executorService.submit(new SignalTask(this, 1));
    }
}
