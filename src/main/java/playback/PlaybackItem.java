/*
 * Immutable holder identifying one playable item by its integer id.
 */
package playback;

/**
 * One item the player plays, named by its id.
 */
public final class PlaybackItem {
    public final int id;

    public PlaybackItem(int id) {
        this.id = id;
    }
}
