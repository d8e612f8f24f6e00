package app.constraints

import androidx.work.Logger

/**
 * Internal [WorkManager] tag for the constraint tracker.
 */
object ConstraintTags {

    /**
     * The prefix helper shapes the tag to fit the platform logger.
     */
    @JvmField
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
