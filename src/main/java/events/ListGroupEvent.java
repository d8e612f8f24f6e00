package events;

/**
 * Asks the exhibitor list to group booths by booth number.
 */
public final class ListGroupEvent {
}
