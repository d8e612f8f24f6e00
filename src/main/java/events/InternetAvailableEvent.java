package events;

/**
 * Posted when the connectivity check finds the device online; it carries no data.
 */
public final class InternetAvailableEvent extends JanusStateEvent {
}
