package app.di;

/** Told of the video lifecycle of an ad. */
public interface VideoLifecycleCallbacks {
}
