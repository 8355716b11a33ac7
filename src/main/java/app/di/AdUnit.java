package app.di;

/** The ad unit an ad web view loads. */
public interface AdUnit {
}
