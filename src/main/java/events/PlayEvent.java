package events;

/**
 * Asks the poster audio service to play its audio from the start.
 */
public final class PlayEvent {
}
