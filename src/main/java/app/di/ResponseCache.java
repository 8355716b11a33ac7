package app.di;

/** Caches signal responses. */
public interface ResponseCache {
}
