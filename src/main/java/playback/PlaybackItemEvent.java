/*
 * Immutable event object carrying the integer id of the item the player started.
 */
package playback;

/**
 * Posted when the player starts the item with the given id.
 */
public final class PlaybackItemEvent {
    public final int id;

    public PlaybackItemEvent(int id, int flags) {
        this.id = id;
    }
}
