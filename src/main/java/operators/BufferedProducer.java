/*
 * Abstract producer base: an AtomicLong holds the requested count, which callers can update
 * atomically while a subclass's drain emits against it.
 */
package operators;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds items until they are requested; drain emits as many as the requested count allows.
 */
public abstract class BufferedProducer {
    public final AtomicLong requested = new AtomicLong();

    public abstract void drain();
}
