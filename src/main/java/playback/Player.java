/*
 * Abstract view of a player: subclasses report the current window, ad group, ad index and
 * positions, while playbackInfo holds the timeline and the buffered position.
 */
package playback;

/**
 * The player whose events are collected: its playback state and where it is playing.
 */
public abstract class Player {

    /** The player's current state. */
    public PlaybackInfo playbackInfo;

    public abstract int getCurrentWindowIndex();

    public abstract int getCurrentAdGroupIndex();

    public abstract int getCurrentAdIndexInAdGroup();

    /** Current playback position, in milliseconds. */
    public abstract long getCurrentPosition();

    /** Position in the content, also while an ad plays, in milliseconds. */
    public abstract long getContentPosition();

    /**
     * The timeline being played and how far it is buffered.
     */
    public static final class PlaybackInfo {

        /**
         * Units are mixed here: the buffered position is in microseconds while the getters give
         * milliseconds, so convert with TimeConversions.toMillis before comparing.
         */
        public PositionInfo timeline;

        /** Buffered position, in microseconds. */
        public long bufferedPositionUs;
    }
}
