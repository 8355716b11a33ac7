package app.di;

/** Handles a signal query. */
public interface QueryHandler {
}
