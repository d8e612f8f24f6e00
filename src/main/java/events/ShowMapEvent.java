package events;

/**
 * Asks the exhibitor screen to switch to its map fragment.
 */
public final class ShowMapEvent {
}
