/*
 * Listener interface in which every callback has an empty default body, so an implementer
 * overrides only what it needs. Only a few callbacks carry arguments: the new timeline with a
 * reason, the loading and playing flags, the playback state, the error and the discontinuity
 * reason.
 */
package playback;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Told of a player's state changes. Every method does nothing unless overridden, so a listener
 * implements only the events it needs.
 */
public interface ExoPlayerEventListener {

    /**
     * timeline is this project's PositionInfo, so it may be PositionInfo.EMPTY with no windows.
     */
    default void onTimelineChanged(PositionInfo timeline, int reason) {
    }

    default void onMediaItemTransition() {
    }

    default void onTracksChanged() {
    }

    default void onIsLoadingChanged(boolean isLoading) {
    }

    /** state is one of the player's states; 4 is ended. */
    default void onPlaybackStateChanged(int state) {
    }

    default void onPlayWhenReadyChanged() {
    }

    default void onPlaybackSuppressionReasonChanged() {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onRepeatModeChanged() {
    }

    default void onShuffleModeChanged() {
    }

    default void onPlayerError(ExoPlaybackException error) {
    }

    default void onPositionDiscontinuity(int reason) {
    }

    default void onPlaybackParametersChanged() {
    }

    default void onSeekProcessed() {
    }

    /** The player has been released. */
    default void onPlayerReleased() {
    }
}
