package app.di;

/** Options of a cached signal loader. */
public class CacheOptions {
}
