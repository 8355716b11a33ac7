package app.di;

/** Holds the video lifecycle callbacks of an ad. */
public interface VideoController {
    void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);
    VideoLifecycleCallbacks getVideoLifecycleCallbacks();
}
