/*
 * Function that wraps a downstream subscriber in the subscriber its upstream will feed.
 */
package reactive;

/**
 * Turns the downstream subscriber into the one the upstream source feeds.
 */
public interface StreamOperator {
    StreamSubscriber call(StreamSubscriber downstream);
}
