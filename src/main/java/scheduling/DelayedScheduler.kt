/*
 * Keeps the ConstraintScheduler that delayed work is passed to, together with a shared log tag.
 */
package scheduling

import constraints.ConstraintScheduler

/**
 * Hands work whose initial delay has passed to the scheduler.
 */
class DelayedScheduler(@JvmField val scheduler: ConstraintScheduler) {
    companion object {
        @JvmField
        val TAG = "DelayedWorkTracker"
    }
}
