/*
 * Immutable event holding a player state. The no-argument constructor stores -1, so subscribers
 * must read -1 as a cue to query the player.
 */
package playback;

/**
 * Posted when the player's state changes. Presentations pass the new state; posters pass none
 * (-1), and subscribers read the state from the player.
 */
public final class PlaybackStateEvent {
    public final int playbackState;

    public PlaybackStateEvent() {
        this(-1, 0);
    }

    public PlaybackStateEvent(int playbackState, int flags) {
        this.playbackState = playbackState;
    }
}
