/*
 * Wraps each task in a try/catch before handing it to the delegate executor, which decides which
 * thread runs it.
 */
package app.executor;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the wrapped executor; a task that throws is logged instead of killing the thread.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;
    public final int mode;

    public ExecutorWrapper(Executor delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        delegate.execute(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        });
    }
}
