package events;

/**
 * Asks the exhibitor list to start over in category mode, with no category chosen.
 */
public final class ResetListEvent {
}
