package events;

/**
 * The data shown on screen has changed; screens that show it refresh their views.
 */
public final class RefreshEvent {
}
