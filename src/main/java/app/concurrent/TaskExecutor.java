/*
 * Keeps one ExecutorService in a final field, so every task submitted through a holder goes to
 * that same pool.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;

/**
 * Holds the executor that background tasks are submitted to.
 */
public final class TaskExecutor {
    public final ExecutorService executor;

    public TaskExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
