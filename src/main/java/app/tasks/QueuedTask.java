/*
 * Wraps a callable with a kind and a task for an executor; call() always runs the wrapped
 * callable, whatever the kind.
 */
package app.tasks;

import java.util.concurrent.Callable;

/**
 * A callable handed to an executor on behalf of a task: kind 4 runs the wrapped callable and
 * gives its result.
 */
public final class QueuedTask implements Callable {
    public final int kind;
    public final Callable callable;
    public final Object task;

    public QueuedTask(int kind, Callable callable, Object task) {
        this.kind = kind;
        this.callable = callable;
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the wrapped callable pass through unchanged.
        return callable.call();
    }
}
