/*
 * Reads playback timestamps from an AudioTrack into one reused AudioTimestamp and extends its
 * frame position past wraparound. updateTimestamp must be called before the getters, which return
 * the values from its last successful read. reconfigure clears the wrap tracking for a new track.
 */
package app.di;

import android.annotation.TargetApi;
import android.media.AudioTimestamp;
import android.media.AudioTrack;

@TargetApi(19)
public final class AudioTrackTimestamp extends AudioTrackUtil {
    public final AudioTimestamp timestamp = new AudioTimestamp();
    public long extendedFramePosition;
    public long lastFramePosition;
    public long wrapCount;

    public AudioTrackTimestamp() {
        super(null);
    }

    @Override
    public final void reconfigure(AudioTrack audioTrack, boolean passthrough) {
        super.reconfigure(audioTrack, passthrough);
        // Without this reset, a large position left over from the previous track would make the
        // new track's first read count as a wraparound.
        lastFramePosition = 0L;
        wrapCount = 0L;
        extendedFramePosition = 0L;
    }

    @Override
    public final long getTimestampNanoTime() {
        return timestamp.nanoTime;
    }

    @Override
    public final boolean updateTimestamp() {
        boolean hasTimestamp = audioTrack.getTimestamp(timestamp);
        if (hasTimestamp) {
            long framePosition = timestamp.framePosition;
            // The frame position is 32 bits wide; count its wraparounds.
            if (lastFramePosition > framePosition) {
                wrapCount++;
            }
            lastFramePosition = framePosition;
            // Example: a last position of 4294967290 and a new read of 5 raise wrapCount to 1,
            // giving 5 + 4294967296 = 4294967301.
            extendedFramePosition = framePosition + (wrapCount << 32);
        }
        return hasTimestamp;
    }

    @Override
    public final long getTimestampFramePosition() {
        return extendedFramePosition;
    }
}
