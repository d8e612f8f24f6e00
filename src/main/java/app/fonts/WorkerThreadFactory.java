/*
 * Chooses the kind of thread from mode: 0 gives a PriorityThread, 1 throws AssertionError, and any
 * other value wraps the task in ModeRunnable on a thread named "glide-active-resources".
 */
package app.fonts;

import java.util.concurrent.ThreadFactory;

import app.metrics.ModeRunnable;

public final class WorkerThreadFactory implements ThreadFactory {

    public final int mode;

    public WorkerThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch(mode){
            case 0:
                return new PriorityThread(r);
            case 1:
                throw new AssertionError("No threads allowed.");
            default:
                return new Thread(new ModeRunnable(r, 2), "glide-active-resources");
        }
    }
}
