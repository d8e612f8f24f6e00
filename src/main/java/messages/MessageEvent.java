package messages;

/**
 * A message posted on the event bus to an open presentation screen.
 */
public final class MessageEvent {
}
