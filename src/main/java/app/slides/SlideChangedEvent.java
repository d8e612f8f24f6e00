/*
 * An immutable event that holds one slide position, set once at construction.
 */
package app.slides;

/**
 * Posted by the slide audio player when the audio of the 0-based slide position has ended.
 */
public final class SlideChangedEvent {
	public final int position;

	public SlideChangedEvent(int position) {
		this.position = position;
	}
}
