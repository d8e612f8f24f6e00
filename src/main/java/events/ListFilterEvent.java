package events;

/**
 * Asks the exhibitor list to list booths by company name.
 */
public final class ListFilterEvent {
}
