package app.scheduling2;

import androidx.work.impl.model.WorkSpec;

/**
 * Schedules {@link WorkSpec}s for execution.
 */
public interface WorkScheduler {

    /**
     * Enqueues {@link WorkSpec}s for execution.
     *
     * @param workSpecs The {@link WorkSpec}s to enqueue
     */
    void schedule(WorkSpec... workSpecs);

    /**
     * Indicates whether this scheduler receives only the currently eligible {@link WorkSpec}s,
     * capped by the configured limit, instead of all eligible ones.
     *
     * @return {@code true} if this scheduler gets the capped list of eligible work.
     */
    boolean isEager();

    /**
     * Cancels a {@link WorkSpec} with the given {@code workSpecId}
     *
     * @param workSpecId The {@link WorkSpec} id to cancel.
     */
    void cancel(final String workSpecId);
}
