/*
 * Callers check isReady before run and read success from its return value.
 */
package tasks;

/**
 * One download step: it runs only when ready, and run tells whether it succeeded.
 */
public interface DownloadStatus {
    boolean run();

    boolean isReady();
}
