package app.di;

/** Runs signal work in the background. */
public interface AsyncExecutor {
}
