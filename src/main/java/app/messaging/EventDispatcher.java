/*
 * Implementations get the two halves of an EventPair as separate arguments.
 */
package app.messaging;

/**
 * Takes an event handed over in two parts (an {@link EventPair}) on the thread that runs the
 * delivery.
 */
public interface EventDispatcher {
	void deliver(Object first, Object second);
}
