/*
 * Builds one of two loader objects from six value providers, choosing between them with a fixed
 * selector. Every get call reads all six providers again and constructs a new instance, so nothing
 * is cached here. Provider position matters, because each position is cast to a different type
 * depending on the selector.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazn;

import java.util.concurrent.Executor;

public final class ServiceProviderFactory implements InstanceFactory {
    public final ValueProvider firstProvider;
    public final ValueProvider secondProvider;
    public final ValueProvider thirdProvider;

    public final int selector;

    public final ValueProvider sixthProvider;

    public final ValueProvider fifthProvider;

    public final ValueProvider fourthProvider;

    /**
     * Parameter names do not line up with field names: interceptor goes to firstProvider, primary
     * to secondProvider, and so on through quinary to sixthProvider.
     */
    public ServiceProviderFactory(ValueProvider interceptor, ValueProvider primary, ValueProvider secondary, ValueProvider tertiary, ValueProvider quaternary, ValueProvider quinary, int selector) {
        this.selector = selector;
        this.firstProvider = interceptor;
        this.secondProvider = primary;
        this.thirdProvider = secondary;
        this.fourthProvider = tertiary;
        this.fifthProvider = quaternary;
        this.sixthProvider = quinary;
    }

    @Override
    public final Object get() {
        // The selector picks which of the two objects is built from the providers.
        switch (this.selector) {
            case 0: {
                AdLoaderTask loader = new AdLoaderTask((AdComponent) this.firstProvider.get(), (Context) this.secondProvider.get(), (Executor) this.thirdProvider.get(), (AdStateMonitor) this.fourthProvider.get(), (RequestConfig) this.fifthProvider.get(), (zzazn) this.sixthProvider.get());
                return loader;
            }
            // Any selector other than 0 builds the second object, so the first provider must then
            // yield a Context rather than an AdComponent; a mismatch throws ClassCastException.
            default: {
                com.google.android.gms.internal.ads.s1_2 adLoader = new com.google.android.gms.internal.ads.s1_2((Context) this.firstProvider.get(), (Executor) this.secondProvider.get(), (AdProvider) this.thirdProvider.get(), (MediaTarget) this.fourthProvider.get(), (Sink) this.fifthProvider.get(), (RequestConfigBuilder) this.sixthProvider.get());
                return adLoader;
            }
        }
    }
}
