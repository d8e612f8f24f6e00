package events;

/**
 * Tells the exhibitor map that its page is shown, so it hides the loading view and shows the map.
 */
public final class MapShownEvent {
}
