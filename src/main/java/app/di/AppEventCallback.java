package app.di;

/** Told of app events an ad sends. */
public interface AppEventCallback {
}
