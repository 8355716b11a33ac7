package app.di;

/** Tracks the impressions of an ad. */
public interface AdTracker {
}
