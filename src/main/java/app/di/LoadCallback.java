package app.di;

/** Told when an ad has loaded. */
public interface LoadCallback {
}
