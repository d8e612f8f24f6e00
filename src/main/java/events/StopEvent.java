package events;

/**
 * Posted when a screen that plays audio is closing; the audio service stops itself.
 */
public final class StopEvent {
}
