/*
 * Queues wrapped tasks and hands at most one at a time to the underlying executor. execute and
 * scheduleNext share tasks and active, and both must hold lock while they touch them.
 */
package executor

import androidx.work.k_2
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the tasks given to it one after another on the underlying executor.
 */
class SequentialExecutor(private val executor: Executor) : Executor {

    @JvmField
    val lock = Any()

    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    override fun execute(command: Runnable) {
        synchronized(lock) {
            // Each task schedules the next one when it ends (k_2 type 17).
            tasks.add(k_2(17, this, command))
            if (active == null) {
                scheduleNext()
            }
        }
    }

    /** Must be called under lock. */
    fun scheduleNext() {
        // poll gives null on an empty queue, so active returns to null and the next execute starts
        // a new run.
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
