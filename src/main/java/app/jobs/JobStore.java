package app.jobs;

/**
 * Schedules the upload jobs of the event transport.
 */
public interface JobStore {
}
