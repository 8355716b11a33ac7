/*
 * Provider that builds a new LayoutSignalSource on every get call, using one of two constructors
 * chosen by a fixed selector. The same four providers are cast to different types depending on the
 * selector, so they must be supplied in the order the chosen constructor expects.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewProviderFactory implements Provider {

    public final Provider fourthProvider;

    public final Provider firstProvider;
    public final Provider secondProvider;

    public final Provider thirdProvider;

    public final int selector;

    /**
     * Parameter names do not match field names: experimentConfig becomes firstProvider, adInfo
     * becomes secondProvider, rtbVersion becomes thirdProvider and userConfig becomes
     * fourthProvider.
     */
    public ViewProviderFactory(Provider experimentConfig, Provider adInfo, Provider rtbVersion, Provider userConfig, int selector) {
        this.selector = selector;
        this.firstProvider = experimentConfig;
        this.secondProvider = adInfo;
        this.thirdProvider = rtbVersion;
        this.fourthProvider = userConfig;
    }

    @Override
    public final Object get() {
        // The selector picks which constructor of the signal source is used.
        switch (this.selector) {
            case 0:
                LayoutSignalSource source = new LayoutSignalSource((AsyncExecutor) this.firstProvider.get(), (Context) this.secondProvider.get(), (RequestConfig) this.thirdProvider.get(), (ViewGroup) this.fourthProvider.get());
                return source;
            // Any selector other than 0 uses the loader-based constructor, where the first
            // provider must yield a SignalSourceLoader, the third a String and the fourth an
            // AsyncExecutor.
            default:
                LayoutSignalSource loaderSource = new LayoutSignalSource((SignalSourceLoader) this.firstProvider.get(), (Context) this.secondProvider.get(), (String) this.thirdProvider.get(), (AsyncExecutor) this.fourthProvider.get());
                return loaderSource;
        }
    }
}
