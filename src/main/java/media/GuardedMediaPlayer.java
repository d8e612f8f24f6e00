/*
 * Tracks preparation by installing its own prepared listener in the constructor and clearing the
 * flag on reset and release. Setting another OnPreparedListener replaces that one and leaves the
 * flag unset.
 */
package media;

import android.media.MediaPlayer;

import player.PlayerCallback;

/**
 * A MediaPlayer that knows whether it is prepared, so stop() and pause() are only called in a
 * valid state, and tells its listener when preparation completes.
 */
public class GuardedMediaPlayer extends MediaPlayer {

    /** True from preparation until the next reset or release. */
    public volatile boolean prepared;

    /** Told when the player has prepared its source; may be set after prepareAsync(). */
    public volatile PlayerCallback listener;

    public GuardedMediaPlayer() {
        setOnPreparedListener(mp -> {
            prepared = true;
            // The volatile field is read once into a local, so a concurrent change cannot null it
            // between the check and the call.
            PlayerCallback callback = listener;
            if (callback != null) {
                callback.onPrepared();
            }
        });
    }

    @Override
    public void reset() {
        // Cleared before the super call, so the flag is already false while the reset runs.
        prepared = false;
        super.reset();
    }

    @Override
    public void release() {
        prepared = false;
        super.release();
    }
}
