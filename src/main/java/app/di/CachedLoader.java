package app.di;

import java.util.concurrent.Executor;

/** Loads signals through a cache. */
public class CachedLoader {
    public final Executor executor;
    public final Clock clock;
    public final SignalCache cache;
    public final CacheOptions options;

    public CachedLoader(Executor executor, Clock clock, SignalCache cache, CacheOptions options) {
        this.executor = executor;
        this.clock = clock;
        this.cache = cache;
        this.options = options;
    }
}
