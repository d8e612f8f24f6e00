package events;

/**
 * Asks the event list screen to refresh its lists; it carries no data.
 */
public final class JanusRefreshEvent {
}
