package events;

/**
 * Posted when the connectivity check finds the device offline; it carries no data.
 */
public final class InternetUnavailableEvent extends JanusRefreshEvent {
}
