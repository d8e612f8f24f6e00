package events;

/**
 * A sync of the event data has happened; DAOs are handed it through handleEvent.
 */
public final class SyncEvent {
}
