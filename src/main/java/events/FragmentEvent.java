package events;

/**
 * Posted on the bus to the fragments that are registered; it carries no data.
 */
public final class FragmentEvent {
}
