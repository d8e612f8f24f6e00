/*
 * Both parts are final and set once in the constructor, so a pair never changes after it is built.
 */
package app.messaging;

/**
 * The two parts of one event, kept together until an {@link EventDispatcher} delivers them.
 */
public final class EventPair {
	public final Object first;
	public final Object second;

	public EventPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
