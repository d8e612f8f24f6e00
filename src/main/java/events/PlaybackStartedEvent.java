/*
 * Carries the id of whatever started playing, so listeners can tell one presentation's playback
 * from another's or from a poster's.
 */
package events;

/**
 * Posted when audio playback starts. Presentations name the presentation that plays; posters
 * name none (-1).
 */
public final class PlaybackStartedEvent {
    public final int presentationId;

    public PlaybackStartedEvent() {
        this(-1, 0);
    }

    public PlaybackStartedEvent(int presentationId, int flags) {
        this.presentationId = presentationId;
    }
}
