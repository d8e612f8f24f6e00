package events;

/**
 * Asks the event list screen to start over; it carries no data.
 */
public final class ResetEvent {
}
