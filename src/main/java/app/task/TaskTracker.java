/*
 * Pairs a lock object with the set it guards; because it is a HashSet, the same source is held at
 * most once.
 */
package app.task;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/**
 * The task sources still waiting for a result; change the set only while holding lock.
 */
public class TaskTracker {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource<?>> pendingSources = new HashSet<>();
}
