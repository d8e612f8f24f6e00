package app.scheduling3;

/**
 * Schedules the events of the transport for upload.
 */
public interface EventScheduler {
}
