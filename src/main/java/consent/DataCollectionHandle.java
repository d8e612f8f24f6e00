/*
 * Wraps one TaskCompletionSource created with the handle; the final field means it is never
 * replaced.
 */
package consent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds the task that completes once sending the cached crash reports has been approved.
 */
public final class DataCollectionHandle {
    public final TaskCompletionSource permissionTask = new TaskCompletionSource();
}
