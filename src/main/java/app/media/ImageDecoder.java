/*
 * Indexes for getCodecInfo run from 0 up to below getCount. The two checks test a codec's
 * capabilities against a MIME type, and the second also tests for secure playback.
 */
package app.media;

import android.media.MediaCodecInfo;

/**
 * Lists the media codecs of the device and says which of them can decode a MIME type.
 */
public interface ImageDecoder {
    int getCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean isSupported(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isSecurePlaybackSupported(String codecName, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
