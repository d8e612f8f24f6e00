/*
 * Two static paths for errors. onError reports to the current thread's handler. onObservableError
 * returns its argument untouched, so callers can rethrow it or pass it on.
 */
package hooks;

/**
 * Where errors that no subscriber can take end up.
 */
public final class ErrorHooks {
    private ErrorHooks() {
    }

    /**
     * Hands the error to the current thread's uncaught-exception handler.
     */
    public static void onError(Throwable error) {
        Thread current = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = current.getUncaughtExceptionHandler();
        // When the thread reports no handler, onError returns without doing anything.
        if (handler != null) {
            handler.uncaughtException(current, error);
        }
    }

    /**
     * The error a source reports, passed on unchanged.
     */
    public static Throwable onObservableError(Throwable error) {
        return error;
    }
}
