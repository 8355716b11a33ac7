/*
 * Video controller stub that forwards only a few calls. Lifecycle callbacks are set and read
 * through the optional delegate while holding lock. Duration and current time come from
 * delegateAdInfo, or 0 when it is null. Every other playback method throws a RemoteException
 * through rethrowUnchecked, so callers see a checked exception that the signatures do not declare.
 */
package app.di;

import android.os.RemoteException;

import javax.annotation.Nullable;

public final class RemoteDelegateStub extends VideoControllerStub {
    /**
     * Monitor held around every use of delegate in this class.
     */
    public final Object lock = new Object();
    @Nullable
    public VideoController delegate;
    @Nullable
    public final VideoTimingSource delegateAdInfo;

    public RemoteDelegateStub(@Nullable VideoController delegate, @Nullable VideoTimingSource delegateAdInfo) {
        this.delegate = delegate;
        this.delegateAdInfo = delegateAdInfo;
    }

    @Override
    public final int getPlaybackState() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final void mute(boolean enabled) {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final void stop() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final void pause() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final void play() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final boolean isMuted() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final boolean isCustomControlsEnabled() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callback) {
        synchronized (lock) {
            if (delegate != null) {
                delegate.setVideoLifecycleCallbacks(callback);
            }
        }
    }

    @Override
    public final boolean isClickToExpandEnabled() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final float getAspectRatio() {
        throw rethrowUnchecked(new RemoteException());
    }

    @Override
    public final float getDuration() {
        if (delegateAdInfo != null) {
            return delegateAdInfo.getDuration();
        }
        return 0.0F;
    }

    @Override
    public final float getCurrentTime() {
        if (delegateAdInfo != null) {
            return delegateAdInfo.getCurrentTime();
        }
        return 0.0F;
    }

    @Override
    public final VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        synchronized (lock) {
            if (delegate != null) {
                return delegate.getVideoLifecycleCallbacks();
            }
            // With no delegate there are no callbacks to report, so null is returned.
            return null;
        }
    }

    // Throws the given checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception escapes unchanged. The
        // RuntimeException return type lets callers write throw, though the method never returns.
        throw (T) thrown;
    }
}
