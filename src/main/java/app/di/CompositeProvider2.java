/*
 * Builds a new CachedLoader on every get. It uses a placeholder executor obtained through
 * SwitchProvider, the time source and signal cache from the stored providers, and a fresh
 * CacheOptions. Only the second and third constructor providers are kept.
 */
package app.di;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class CompositeProvider2 implements Provider {
    public final Provider<Clock> firstProvider;
    public final Provider<SignalCache> secondProvider;

    public CompositeProvider2(Provider<Executor> executorProvider, Provider<Clock> firstProvider,
            Provider<SignalCache> secondProvider, Provider<CacheOptions> optionsProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        Executor executor = (Executor) SwitchProvider.providePlaceholder();
        Clock clock = firstProvider.get();
        SignalCache cache = secondProvider.get();
        CacheOptions options = new CacheOptions();
        return new CachedLoader(executor, clock, cache, options);
    }
}
