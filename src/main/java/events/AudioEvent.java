/*
 * Mutable base; its subclasses add no fields, only the request kind.
 */
package events;

/**
 * Base of the audio requests a slide show posts to its player; slideNumber is the 1-based slide.
 */
public abstract class AudioEvent {
	public int slideNumber;
}
