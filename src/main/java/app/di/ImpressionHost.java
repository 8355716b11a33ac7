package app.di;

/** Tracks the impressions of an ad web view. */
public interface ImpressionHost {
    AdTracker getAdTracker();
}
