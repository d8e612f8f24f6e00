package events;

/**
 * Asks the check-in scanner to show the current time and how many days have passed since the
 * session's date.
 */
public final class CheckInTimeEvent {
}
