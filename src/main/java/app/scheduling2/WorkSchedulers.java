package app.scheduling2;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpec;

import java.util.List;

/**
 * Hands eligible work specs to the given schedulers. Eager schedulers get the capped list and
 * non-eager ones get every eligible spec.
 */
public abstract class WorkSchedulers {

    public static final String TAG = androidx.work.Logger.tagWithPrefix("Schedulers");

    public static void scheduleEligible(
            androidx.work.Configuration configuration,
            final WorkDatabase db,
            List<WorkScheduler> schedulers) {
        // With no schedulers it returns before any query, so no spec is marked scheduled.
        if (schedulers == null || schedulers.size() == 0) {
            return;
        }

        final WorkSpecDao workSpecDao = db.workSpecDao();
        List<WorkSpec> eligibleWorkSpecs;
        List<WorkSpec> allEligibleWorkSpecs;

        // Queries and marking run between db.beginTransaction() and db.setTransactionSuccessful().
        // db.endTransaction() runs in finally even when a query or markScheduled throws.
        db.beginTransaction();
        try {
            // On API 23 only half of the configured limit is used.
            int resourceConstrainedMax = Build.VERSION.SDK_INT == 23
                    ? configuration.getMaxSchedulerLimit() / 2
                    : configuration.getMaxSchedulerLimit();
            // With a limit of 21, API 23 asks for 10, because integer division rounds down.
            eligibleWorkSpecs = workSpecDao.getEligibleWorkForScheduling(resourceConstrainedMax);
            allEligibleWorkSpecs = workSpecDao.getAllEligibleWorkSpecsForScheduling(Integer.MAX_VALUE);

            if (eligibleWorkSpecs.size() > 0) {
                // Every spec in this pass gets the same timestamp.
                long now = System.currentTimeMillis();

                // Mark all the WorkSpecs as scheduled.
                for (WorkSpec workSpec : eligibleWorkSpecs) {
                    workSpecDao.markWorkSpecScheduled(workSpec.id, now);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Dispatch happens only after db.endTransaction(), outside the try block, and only with specs already
        // marked.
        if (eligibleWorkSpecs.size() > 0) {
            WorkSpec[] eligibleArray = new WorkSpec[eligibleWorkSpecs.size()];
            eligibleArray = eligibleWorkSpecs.toArray(eligibleArray);

            // Now schedule eligibleWorkSpecs.
            for (WorkScheduler scheduler : schedulers) {
                if (scheduler.isEager()) {
                    scheduler.schedule(eligibleArray);
                }
            }
        }

        // Non-eager schedulers get all eligible work specs.
        if (allEligibleWorkSpecs.size() > 0) {
            WorkSpec[] enqueuedArray = new WorkSpec[allEligibleWorkSpecs.size()];
            enqueuedArray = allEligibleWorkSpecs.toArray(enqueuedArray);

            for (WorkScheduler scheduler : schedulers) {
                if (!scheduler.isEager()) {
                    scheduler.schedule(enqueuedArray);
                }
            }
        }
    }
}
