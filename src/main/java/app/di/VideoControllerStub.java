package app.di;

/** The video controller that a remote caller drives. */
public abstract class VideoControllerStub {
    public abstract int getPlaybackState();
    public abstract void mute(boolean enabled);
    public abstract void stop();
    public abstract void pause();
    public abstract void play();
    public abstract boolean isMuted();
    public abstract boolean isCustomControlsEnabled();
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callback);
    public abstract boolean isClickToExpandEnabled();
    public abstract float getAspectRatio();
    public abstract float getDuration();
    public abstract float getCurrentTime();
    public abstract VideoLifecycleCallbacks getVideoLifecycleCallbacks();
}
