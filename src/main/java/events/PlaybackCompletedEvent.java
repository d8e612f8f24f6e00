/*
 * Carries the id of the presentation whose audio finished playing, for listeners to match against.
 */
package events;

/**
 * Posted when the audio of a presentation has played to its end.
 */
public final class PlaybackCompletedEvent {
    public final int presentationId;

    public PlaybackCompletedEvent(int presentationId, int flags) {
        this.presentationId = presentationId;
    }
}
