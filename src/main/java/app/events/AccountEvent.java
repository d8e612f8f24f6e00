/*
 * An immutable event: both texts are fixed at construction and read by whoever receives it.
 */
package app.events;

/**
 * Asks the activity in front to show an alert with this title and message; either may be null.
 */
public final class AccountEvent {
    public final String title;
    public final String message;

    public AccountEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
