package app.di;

/** Caches collected signals. */
public interface SignalCache {
}
