/*
 * A shared stateless singleton: unsubscribe does nothing, and isUnsubscribed always returns true.
 */
package subscription;

import reactive.StreamSubscription;

/**
 * A subscription that is already cancelled.
 */
public final class Unsubscribed implements StreamSubscription {
    public static final Unsubscribed INSTANCE = new Unsubscribed();

    @Override
    public void unsubscribe() {
    }

    @Override
    public boolean isUnsubscribed() {
        return true;
    }
}
