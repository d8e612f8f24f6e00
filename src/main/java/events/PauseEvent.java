package events;

/**
 * Asks the poster audio service to pause playback.
 */
public final class PauseEvent {
}
