package app.di;

import android.media.MediaCodecInfo;

/** The media codecs a device offers. */
public interface CodecListSource {
    MediaCodecInfo getCodecInfoAt(int index);

    int getCodecCount();

    boolean listsSecureCodecs();

    boolean isSecurePlaybackSupported(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
