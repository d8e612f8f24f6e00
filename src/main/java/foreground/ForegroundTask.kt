/*
 * Bundles what moving a worker to the foreground needs: the future to complete, the work's spec,
 * the updater whose task executor runs work off the main thread, the context, and the worker. The
 * nested types expose only what gets read: the work id through worker.c.a, the updater's executor,
 * and the log tag.
 */
package foreground

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * Moves a running worker into the foreground once it has given its notification; the future
 * completes when the notification is updated.
 */
class ForegroundTask(
    @JvmField val future: SettableFuture<Any?>,
    @JvmField val workSpec: WorkSpec,
    @JvmField val foregroundUpdater: Updater,
    @JvmField val context: Context,
    @JvmField val worker: Worker
) {
    /** Runs tasks off the main thread. */
    interface TaskExecutor {
        fun runOnBackground(task: Runnable)
    }

    /** Updates the notification of a foreground worker. */
    interface Updater {
        val taskExecutor: TaskExecutor
    }

    /** The parameters of a worker; a is the id of its work. */
    class Params(@JvmField val a: UUID)

    /** The worker being moved to the foreground; c holds its parameters. */
    class Worker(@JvmField val c: Params)

    companion object {
        @JvmField
        val TAG = "WorkForegroundRunnable"
    }
}
