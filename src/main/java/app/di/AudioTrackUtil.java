package app.di;

import android.media.AudioTrack;

/** Reads playback position from an AudioTrack; this base has no timestamp support. */
public class AudioTrackUtil {
    protected AudioTrack audioTrack;

    public AudioTrackUtil(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }

    public void reconfigure(AudioTrack audioTrack, boolean passthrough) {
        this.audioTrack = audioTrack;
    }

    public boolean updateTimestamp() {
        return false;
    }

    public long getTimestampNanoTime() {
        throw new UnsupportedOperationException();
    }

    public long getTimestampFramePosition() {
        throw new UnsupportedOperationException();
    }
}
