package events;

/**
 * Asks the poster audio service to load its audio and start playing once it is ready.
 */
public final class PrepareEvent {
}
