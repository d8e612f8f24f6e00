package events;

/**
 * Tells the event list screen that the loading state changed; it carries no data.
 */
public final class JanusStateEvent {
}
