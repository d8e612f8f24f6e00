/*
 * One cached thread pool for the whole process: idle threads are reused, and new ones are created
 * on demand.
 */
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that runs downloads and other background tasks.
 */
public final class PooledExecutor {
    public static final ExecutorService instance = Executors.newCachedThreadPool();
}
