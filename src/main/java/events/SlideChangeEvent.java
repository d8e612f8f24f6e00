/*
 * Holds the slide position and playback offset as fields fixed at construction, which the player
 * reads directly.
 */
package events;

/**
 * Tells the audio player that the slide show moved to the 0-based slide position, to play from
 * offset milliseconds.
 */
public final class SlideChangeEvent {
	public final int position;
	public final int offset;

	public SlideChangeEvent(int position, int offset) {
		this.position = position;
		this.offset = offset;
	}
}
