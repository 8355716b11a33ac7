package app.di;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewProviderFactory implements InstanceFactory {

    public final ValueProvider fourthProvider;

    public final ValueProvider firstProvider;
    public final ValueProvider secondProvider;

    public final ValueProvider thirdProvider;

    public final int selector;

    public ViewProviderFactory(ValueProvider experimentConfig, ValueProvider adInfo, ValueProvider rtbVersion, ValueProvider userConfig, int selector) {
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
            default:
                LayoutSignalSource loaderSource = new LayoutSignalSource((SignalSourceLoader) this.firstProvider.get(), (Context) this.secondProvider.get(), (String) this.thirdProvider.get(), (AsyncExecutor) this.fourthProvider.get());
                return loaderSource;
        }
    }
}
