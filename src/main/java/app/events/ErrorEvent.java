/*
 * An immutable event carrying one message string, fixed at construction.
 */
package app.events;

/**
 * Asks the activity in front to show an error with this message.
 */
public final class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
