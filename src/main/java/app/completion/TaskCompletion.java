/*
 * Calls a request's onComplete directly on the caller's thread, with no queue and no thread
 * switch.
 */
package app.completion;

/**
 * Completes queued {@link CompletionRequest}s.
 */
public final class TaskCompletion {

    private TaskCompletion() {
    }

    public static void complete(CompletionRequest request) {
        request.onComplete();
    }
}
