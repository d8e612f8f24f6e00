/*
 * A thread named "fonts-androidx" that sets priority 10 inside run, so the priority applies to
 * this thread and not to the thread that created it.
 */
package app.fonts;

import android.os.Process;

public final class PriorityThread extends Thread {

    public final int priority;

    public PriorityThread(Runnable target) {
        super(target, "fonts-androidx");
        priority = 10;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(priority);
        super.run();
    }
}
