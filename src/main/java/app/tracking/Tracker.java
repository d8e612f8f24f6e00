/*
 * Implementations report progress as a byte count with a name, and transform a result through
 * call().
 */
package app.tracking;

/**
 * Follows the progress of a task and maps its outcome.
 */
public interface Tracker {
    boolean isDisabled();

    void onProgress(long bytes, String name);

    Object call(Object value);
}
