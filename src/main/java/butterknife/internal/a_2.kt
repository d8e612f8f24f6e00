/*
 * The Runnable only clears one static field and touches no other state.
 */
package butterknife.internal

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity

/**
 * Posted on the UI thread by TaskSearchActivity when the scanner is left with back (kind 1): the
 * task that was waiting for a scan is released, so later scan results are not taken for it.
 */
class a_2(@Suppress("unused") private val kind: Int) : Runnable {
    override fun run() {
        // With no selected task, a later scan result has no task to attach to.
        TaskSearchActivity.selectedTask = null
    }
}
