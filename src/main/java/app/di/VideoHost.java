package app.di;

/** Hosts the video lifecycle of an ad web view. */
public interface VideoHost {
    AdLifecycle getAdLifecycle();
}
