/*
 * Runnable that, when run, hands a message and a timestamp, both fixed at construction, to the
 * controller's writeToLog.
 */
package crashreport;

/**
 * Writes one message, stamped with its time since the reporter started, into the crash log of the
 * controller; run on the controller's background worker.
 */
public final class LogWriteTask implements Runnable {
    public final com.google.firebase.crashlytics.internal.common.a_2 controller;
    public final long timestamp;
    public final String message;

    public LogWriteTask(com.google.firebase.crashlytics.internal.common.a_2 controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        // The stored timestamp is used rather than the run time, so a delayed run keeps the
        // original time.
        controller.writeToLog(timestamp, message);
    }
}
