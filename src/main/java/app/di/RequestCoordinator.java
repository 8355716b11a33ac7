package app.di;

import java.util.concurrent.Executor;
import timing.Stopwatch;

/** Coordinates signal requests. */
public class RequestCoordinator {
    public final NetworkState networkState;
    public final RateLimiter rateLimiter;
    public final Executor executor;
    public final ResponseCache cache;
    public final Stopwatch stopwatch;

    public RequestCoordinator(NetworkState networkState, RateLimiter rateLimiter, Executor executor, ResponseCache cache, Stopwatch stopwatch) {
        this.networkState = networkState;
        this.rateLimiter = rateLimiter;
        this.executor = executor;
        this.cache = cache;
        this.stopwatch = stopwatch;
    }
}
