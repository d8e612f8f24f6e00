package events;

/**
 * Asks the activity in front to close the progress dialog that ShowProgressEvent opened.
 */
public final class DismissDialogEvent {
}
