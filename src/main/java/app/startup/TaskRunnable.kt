/*
 * When run, it sets the owner's thread-local flag to true on the executing thread only; other
 * threads keep their own value.
 */
package app.startup

import app.work.BadgeListRenderer

/** Marks the worker thread it runs on as the renderer's executor thread (kind 27). */
class TaskRunnable(private val owner: BadgeListRenderer, private val kind: Int) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (owner.helper as ThreadLocal<Boolean>).set(true)
    }
}
