/*
 * Callback run once per subscriber to start delivering a source's items to it.
 */
package reactive;

/**
 * What a source does for each new subscriber.
 */
public interface SubscribeAction {
    void call(StreamSubscriber subscriber);
}
