/*
 * A node of a circular doubly linked list. A new entry points at itself both ways, so on its own
 * it is already a valid one-element ring.
 */
package app.bitmap;

import java.util.List;

/**
 * One key of a grouped linked map with its values; a new entry links only to itself.
 */
public class LinkedEntry {
    public final Poolable key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Poolable key) {
        next = prev = this;
        this.key = key;
    }
}
