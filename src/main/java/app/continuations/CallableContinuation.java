/*
 * Adapts a Callable into a Tasks continuation. then never looks at the previous task, so the
 * callable still runs after that task fails or is cancelled.
 */
package app.continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Runs the callable once the previous task is done, whatever its outcome, and gives its result.
 */
public final class CallableContinuation<R> implements Continuation<Object, R> {
    public final Callable callable;
    public final int kind;

    public CallableContinuation(Callable callable, int kind) {
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R then(Task<Object> task) throws Exception {
        // The cast to R is unchecked, so a mismatched result fails later where it is used. An
        // exception from call propagates and fails the continued task.
        return (R) callable.call();
    }
}
