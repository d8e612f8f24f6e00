/*
 * Immutable holder of the owning group, typed as Object, to which checked changes are relayed.
 */
package relay;

/**
 * Passes a button's checked changes on to the group that owns it.
 */
public final class CheckedChangeRelay {

    public final Object owner;

    public CheckedChangeRelay(Object owner) {
        this.owner = owner;
    }
}
