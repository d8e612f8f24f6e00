/*
 * Cancellation handle: unsubscribe ends the subscription and isUnsubscribed reports whether that
 * has happened.
 */
package reactive;

/**
 * A running subscription that can be cancelled.
 */
public interface StreamSubscription {
    void unsubscribe();

    boolean isUnsubscribed();
}
