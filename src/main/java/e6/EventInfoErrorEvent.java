package e6;

/**
 * Posted when the event info sync fails; it carries no data.
 */
public final class EventInfoErrorEvent {
}
