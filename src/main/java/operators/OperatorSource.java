/*
 * Chains an operator onto a parent source. On each subscribe, the operator wraps the downstream
 * subscriber, the wrapper is started, and then the wrapper is subscribed to the parent.
 */
package operators;

import reactive.StreamOperator;
import reactive.StreamSubscriber;
import reactive.SubscribeAction;

/**
 * A source that feeds the parent's items through the operator.
 */
public final class OperatorSource implements SubscribeAction {
    public final int kind;
    public final SubscribeAction parent;
    public final StreamOperator operator;

    public OperatorSource(int kind, SubscribeAction parent, StreamOperator operator) {
        this.kind = kind;
        this.parent = parent;
        this.operator = operator;
    }

    @Override
    public void call(StreamSubscriber subscriber) {
        StreamSubscriber upstream = operator.call(subscriber);
        // onStart runs before parent.call, so the wrapper is prepared before the parent can
        // deliver any item.
        upstream.onStart();
        parent.call(upstream);
    }
}
