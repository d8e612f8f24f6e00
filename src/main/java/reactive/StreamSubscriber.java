/*
 * Abstract subscriber whose cancellation is a volatile flag in its Subscriptions holder, so an
 * unsubscribe on one thread is seen by isUnsubscribed on another.
 */
package reactive;

/**
 * Receives the items of a source, then its completion or its error.
 */
public abstract class StreamSubscriber implements StreamSubscription {
    /**
     * The subscriptions this subscriber holds; unsubscribed once it is cancelled.
     */
    public static final class Subscriptions {
        public volatile boolean unsubscribed;
    }

    public final Subscriptions subscriptions = new Subscriptions();

    /**
     * Called before the source starts; subclasses may prepare here.
     */
    public void onStart() {
    }

    public abstract void onNext(Object value);

    public abstract void onCompleted();

    public abstract void onError(Throwable error);

    @Override
    public void unsubscribe() {
        // Setting the flag again changes nothing, so repeated unsubscribe calls are harmless.
        subscriptions.unsubscribed = true;
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.unsubscribed;
    }
}
