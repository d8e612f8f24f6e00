/*
 * Single-method callback invoked when playback begins.
 */
package playback;

/**
 * Told when playback starts.
 */
public interface PlayerCallback {
    void startPlayback();
}
