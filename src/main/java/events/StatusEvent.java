/*
 * Carries one message string, set once, for the front screen to show.
 */
package events;

/**
 * A status message for the user; the screen in front shows it as a toast.
 */
public final class StatusEvent {
    public final String text;

    public StatusEvent(String text) {
        this.text = text;
    }
}
