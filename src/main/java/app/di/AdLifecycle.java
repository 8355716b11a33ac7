package app.di;

/** The lifecycle of an ad. */
public interface AdLifecycle {
}
