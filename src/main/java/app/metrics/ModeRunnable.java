/*
 * Runs a wrapped Runnable in a way set by mode. Mode 0 catches exceptions, mode 1 runs it plainly,
 * and any other value lowers thread priority first.
 */
package app.metrics;

public final class ModeRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    public ModeRunnable(Runnable runnable, int mode) {
        this.mode = mode;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // 10 is Process.THREAD_PRIORITY_BACKGROUND; the change stays on the calling thread
                // after the task returns.
                android.os.Process.setThreadPriority(10);
                this.task.run();
                return;
            }
            case 1: {
                this.task.run();
                return;
            }
            case 0: 
        }
        try {
            this.task.run();
            return;
        }
        catch (Exception exception) {
            // The exception goes to g_2.logError and is not rethrown, so the caller sees a normal
            // return.
            android.support.v4.media.session.g_2.logError("Executor", "Background execution failure.", exception);
            return;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            default: {
                return super.toString();
            }
            case 1: 
        }
        // Only mode 1 shows the wrapped task's own string.
        return this.task.toString();
    }
}
