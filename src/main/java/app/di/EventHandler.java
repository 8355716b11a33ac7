package app.di;

/** Handles a named event of an ad web view. */
public interface EventHandler {
}
