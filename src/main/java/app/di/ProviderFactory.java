/*
 * Dependency-injection provider that assembles a SignalComponent from six other providers. Each
 * get builds a new component, calling each provider once in the order context, config, signals,
 * executor, clock, timer. Whether the parts are shared between components depends on those
 * providers.
 */
package app.di;

import javax.inject.Provider;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazn;

import java.util.concurrent.Executor;

public final class ProviderFactory implements Provider {

    public final Provider<Context> contextProvider;
    public final Provider<zzazn> configProvider;
    public final Provider<RequestSignals> signalsProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<TimerSource> timerProvider;

    public ProviderFactory(Provider<Context> provider, Provider<zzazn> provider2, Provider<RequestSignals> provider3, Provider<Executor> provider4, Provider<Clock> provider5, Provider<TimerSource> provider6) {
        this.contextProvider = provider;
        this.configProvider = provider2;
        this.signalsProvider = provider3;
        this.executorProvider = provider4;
        this.clockProvider = provider5;
        this.timerProvider = provider6;
    }

    @Override
    public final Object get() {
        return new SignalComponent(this.contextProvider.get(), this.configProvider.get(), this.signalsProvider.get(), this.executorProvider.get(), this.clockProvider.get(), this.timerProvider.get());
    }
}
