package app.di;

/** Told of the events of an ad web view. */
public interface EventCallbacks {
}
