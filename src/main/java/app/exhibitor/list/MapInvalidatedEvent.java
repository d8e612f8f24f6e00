package app.exhibitor.list;

/**
 * Posted by the map page when its drawing became invalid, so the map fragment removes its overlay.
 */
public final class MapInvalidatedEvent {
}
