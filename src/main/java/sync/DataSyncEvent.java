package sync;

/**
 * Posted when a login has stored the event's data and the sync can start; it carries no data.
 */
public final class DataSyncEvent {
}
