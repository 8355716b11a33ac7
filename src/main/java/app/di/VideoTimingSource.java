package app.di;

/** The duration and current position of an ad video. */
public interface VideoTimingSource {
    float getDuration();
    float getCurrentTime();
}
