package events;

/**
 * Asks the player to play the audio of slideNumber.
 */
public final class AudioPlayEvent extends AudioEvent {
}
