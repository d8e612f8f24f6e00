package events;

/**
 * Tells the event list screen that the device is offline; it carries no data.
 */
public class JanusRefreshEvent {
}
