/*
 * Builds a new p1_2 service on each get() from six injected providers plus a freshly made
 * RequestTracker. Every call asks each provider again, so whether dependencies are shared between
 * built services depends on how those providers scope them.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.gms.internal.ads.zzvs;

import java.util.concurrent.Executor;

public final class AdServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<zzvs> adParamsProvider;
    public final Provider<AdSignals> signalProvider;
    public final Provider<AdConfig> configProvider;
    public final Provider<AdReporter> reporterProvider;

    public AdServiceFactory(Provider<Context> contextProvider, Provider<Executor> executorProvider, Provider<zzvs> adParamsProvider, Provider<AdSignals> signalProvider, Provider<AdConfig> configProvider, Provider<AdReporter> reporterProvider, Provider<RequestTracker> trackerProvider) {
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
        // A new tracker on every call means no tracking state passes between the services this
        // factory returns.
        RequestTracker tracker = new RequestTracker();
        return new com.google.android.gms.internal.ads.p1_2(context, executor, adParams, signal, config, reporter, tracker);
    }
}
