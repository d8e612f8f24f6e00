/*
 * Holds the one tag string as a shared constant.
 */
package app.workers;

public final class WorkerTags {
    /** Log tag of the constraint tracking worker. */
    public static final String TAG = "ConstraintTrkngWrkr";
}
