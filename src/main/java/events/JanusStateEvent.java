package events;

/**
 * Tells the event list screen that the device is online, so it may download its lists; it carries no data.
 */
public class JanusStateEvent {
}
