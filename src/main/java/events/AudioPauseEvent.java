package events;

/**
 * Asks the player to pause the audio.
 */
public final class AudioPauseEvent extends AudioEvent {
}
