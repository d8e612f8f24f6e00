/*
 * Bundles the work source and tracker with a lock, a map of specs by key and a set of tracked
 * specs, so code handed this scheduler can reach all of them.
 */
package constraints

import androidx.work.k_2
import androidx.work.impl.model.WorkSpec

/**
 * Runs work as soon as it is scheduled, and keeps the specs that wait on constraints in a
 * tracker, which is handed the whole tracked set on every change.
 */
class ConstraintScheduler(@JvmField val workManager: WorkSource, @JvmField val tracker: Tracker) {

    /** Looks up stored work specs by id. */
    interface WorkSpecStore {
        fun getWorkSpec(id: String): WorkSpec?
    }

    /** Where the scheduler reads the work specs from. */
    interface WorkSource {
        val workSpecs: WorkSpecStore
    }

    /** Watches the constraints of the tracked specs. */
    interface Tracker {
        fun replace(specs: Collection<WorkSpec>)
    }

    @JvmField
    val lock = Any()

    @JvmField
    val specsById = HashMap<Any?, WorkSpec>()

    @JvmField
    val trackedSpecs = HashSet<WorkSpec>()

    /** Starts tracking the spec's constraints; a spec without constraints is not tracked. */
    fun schedule(spec: WorkSpec) {
        // Only the spec's id is passed, with code 14 and this scheduler, and the resulting k_2 is
        // run at once on the calling thread.
        k_2(14, spec.id, this).run()
    }
}
