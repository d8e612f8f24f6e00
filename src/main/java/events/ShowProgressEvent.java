package events;

/**
 * Asks the activity in front to show its progress dialog; it carries no data.
 */
public final class ShowProgressEvent {
}
