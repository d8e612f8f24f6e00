/*
 * Listeners get each renderer change as its own callback. onVideoEnabled and onVideoDisabled pass
 * the same kind of counters object, typed here as ViewStyler, and the size callback has the same
 * parameters as VideoListener's. No method has a default, so an implementation must supply every
 * one.
 */
package video;

import android.view.Surface;

import app.view.ViewStyler;

import com.google.android.exoplayer2.Format;

/**
 * Receives the events of the video renderer.
 */
public interface VideoRendererListener {

    void onVideoEnabled(ViewStyler decoderCounters);

    void onVideoDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName);

    void onVideoFormatChanged(Format format);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    void onVideoDisabled(ViewStyler decoderCounters);

    /** The frame processing offset of the window, at the given position. */
    void onVideoFrameProcessingOffset(int windowIndex, long positionUs);
}
