/*
 * The request is fixed once the constructor sets both fields, and whatever loads the slides reads
 * them directly.
 */
package events;

/**
 * Asks for the slides of a presentation to be loaded; showHidden includes updated slides, and
 * speakerId is the selected speaker, -1 for none.
 */
public final class SlidesLoadEvent {
	public final boolean showHidden;
	public final int speakerId;

	public SlidesLoadEvent(boolean showHidden, int speakerId) {
		this.showHidden = showHidden;
		this.speakerId = speakerId;
	}
}
