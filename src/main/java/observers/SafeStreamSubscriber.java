/*
 * Wraps a subscriber so that one done flag gates every event. onNext passes through until done is
 * set. The first onCompleted or onError sets the flag, forwards the event, then unsubscribes.
 */
package observers;

import reactive.StreamSubscriber;

/**
 * Passes on to the wrapped subscriber at most one terminal event and nothing after it, then
 * unsubscribes.
 */
public final class SafeStreamSubscriber extends StreamSubscriber {
    public final StreamSubscriber actual;
    /**
     * A plain boolean, so the guard relies on events arriving one at a time.
     */
    public boolean done;

    public SafeStreamSubscriber(StreamSubscriber actual) {
        this.actual = actual;
    }

    @Override
    public void onNext(Object value) {
        if (!done) {
            actual.onNext(value);
        }
    }

    @Override
    public void onCompleted() {
        if (!done) {
            done = true;
            // The finally makes unsubscribe run even when the wrapped subscriber throws from
            // onCompleted or onError.
            try {
                actual.onCompleted();
            } finally {
                unsubscribe();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!done) {
            done = true;
            try {
                actual.onError(error);
            } finally {
                unsubscribe();
            }
        }
    }
}
