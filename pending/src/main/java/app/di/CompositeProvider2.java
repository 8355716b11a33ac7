/*
 * Builds a new CachedLoader on every get. It uses a placeholder executor obtained through
 * SwitchProvider, the time source and signal cache from the stored providers, and a fresh
 * CacheOptions. Only the second and third constructor providers are kept.
 */
package app.di;

import java.util.concurrent.Executor;

public final class CompositeProvider2 implements Supplier {
    public final ValueProvider<TimeSource> firstProvider;
    public final ValueProvider<SignalCache> secondProvider;

    public CompositeProvider2(ValueProvider<Executor> executorProvider, ValueProvider<TimeSource> firstProvider,
            ValueProvider<SignalCache> secondProvider, ValueProvider<CacheOptions> optionsProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        Executor executor = (Executor) SwitchProvider.providePlaceholder();
        TimeSource clock = firstProvider.get();
        SignalCache cache = secondProvider.get();
        CacheOptions options = new CacheOptions();
        return new CachedLoader(executor, clock, cache, options);
    }
}
