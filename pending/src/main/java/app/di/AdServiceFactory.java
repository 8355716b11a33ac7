package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.zzvs;

import java.util.concurrent.Executor;

public final class AdServiceFactory implements Factory {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<zzvs> adParamsProvider;
    public final ValueProvider<AdSignals> signalProvider;
    public final ValueProvider<AdConfig> configProvider;
    public final ValueProvider<AdReporter> reporterProvider;

    public AdServiceFactory(ValueProvider<Context> contextProvider, ValueProvider<Executor> executorProvider, ValueProvider<zzvs> adParamsProvider, ValueProvider<AdSignals> signalProvider, ValueProvider<AdConfig> configProvider, ValueProvider<AdReporter> reporterProvider, ValueProvider<RequestTracker> trackerProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.adParamsProvider = adParamsProvider;
        this.signalProvider = signalProvider;
        this.configProvider = configProvider;
        this.reporterProvider = reporterProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        Executor executor = executorProvider.get();
        zzvs adParams = adParamsProvider.get();
        AdSignals signal = signalProvider.get();
        AdConfig config = configProvider.get();
        AdReporter reporter = reporterProvider.get();
        RequestTracker tracker = new RequestTracker();
        return new com.google.android.gms.internal.ads.p1_2(context, executor, adParams, signal, config, reporter, tracker);
    }
}
