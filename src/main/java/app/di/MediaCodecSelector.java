/*
 * Lists device media codecs through MediaCodecList, choosing ALL_CODECS when secure is true and
 * REGULAR_CODECS otherwise. The codec array is fetched lazily on the first index or count call and
 * then reused.
 */
package app.di;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

@TargetApi(21)
public final class MediaCodecSelector implements CodecListSource {
    public final int codecListKind;
    public MediaCodecInfo[] codecInfos;

    public MediaCodecSelector(boolean secure) {
        this.codecListKind = secure ? 1 : 0;
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int index) {
        if (codecInfos == null) {
            codecInfos = new MediaCodecList(codecListKind).getCodecInfos();
        }
        // There is no bounds check here, so an index outside 0 to count minus one throws
        // ArrayIndexOutOfBoundsException.
        return codecInfos[index];
    }

    @Override
    public final int getCodecCount() {
        if (codecInfos == null) {
            codecInfos = new MediaCodecList(codecListKind).getCodecInfos();
        }
        return codecInfos.length;
    }

    @Override
    public final boolean listsSecureCodecs() {
        return true;
    }

    @Override
    public final boolean isSecurePlaybackSupported(String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // Secure support comes only from the capabilities flag; mimeType is not consulted.
        return capabilities.isFeatureSupported("secure-playback");
    }
}
