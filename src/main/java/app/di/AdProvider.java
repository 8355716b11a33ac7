package app.di;

/** Provides ads to a loader. */
public interface AdProvider {
}
