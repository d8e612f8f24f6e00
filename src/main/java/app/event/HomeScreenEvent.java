/*
 * An immutable message that carries one integer action code for the home screen.
 */
package app.event;

/**
 * Posted to the home screen with an action code; code 14 opens the secondary menu.
 */
public final class HomeScreenEvent {
    public final int code;

    public HomeScreenEvent(int code) {
        this.code = code;
    }
}
