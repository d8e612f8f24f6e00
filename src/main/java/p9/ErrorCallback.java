/*
 * Single-method callback that receives the exception of a failed operation.
 */
package p9;

/**
 * Told when an operation fails.
 */
public interface ErrorCallback {

    void onError(Exception exc);
}
