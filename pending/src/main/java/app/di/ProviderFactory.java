package app.di;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazn;

import java.util.concurrent.Executor;

public final class ProviderFactory implements Supplier {

    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<zzazn> configProvider;
    public final ValueProvider<RequestSignals> signalsProvider;
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<ClockSource> clockProvider;
    public final ValueProvider<TimerSource> timerProvider;

    public ProviderFactory(ValueProvider<Context> provider, ValueProvider<zzazn> provider2, ValueProvider<RequestSignals> provider3, ValueProvider<Executor> provider4, ValueProvider<ClockSource> provider5, ValueProvider<TimerSource> provider6) {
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
