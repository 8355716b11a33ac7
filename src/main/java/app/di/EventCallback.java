package app.di;

/** Told of an event on an ad. */
public interface EventCallback {
}
