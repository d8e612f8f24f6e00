/*
 * Single-method callback invoked once a media player finishes preparing its source.
 */
package player;

/**
 * Told when a media player has prepared its source.
 */
public interface PlayerCallback {
    void onPrepared();
}
