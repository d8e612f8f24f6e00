package milavel;

/**
 * A QR scan for an event has finished and its result is stored; the event list reloads.
 */
public final class ScanCompletedEvent {
}
