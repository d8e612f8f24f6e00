package events;

/**
 * Posted when the user presses back; it carries no data.
 */
public final class BackPressedEvent {
}
