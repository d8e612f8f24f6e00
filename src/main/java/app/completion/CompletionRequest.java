/*
 * A single callback that finishes deferred work when TaskCompletion.complete calls it.
 */
package app.completion;

/**
 * Work that is finished off later, on the thread that {@link TaskCompletion#complete} runs on.
 */
public interface CompletionRequest {
    void onComplete();
}
