/*
 * Backpressure interface: a subscriber calls request with how many more items it can accept.
 */
package reactive;

/**
 * Asked for more items by its subscriber.
 */
public interface RequestProducer {
    void request(long count);
}
