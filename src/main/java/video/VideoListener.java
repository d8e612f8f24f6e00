/*
 * Has the same size-change method as VideoRendererListener, so one handler can serve both.
 */
package video;

/**
 * Receives changes of the video output.
 */
public interface VideoListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
