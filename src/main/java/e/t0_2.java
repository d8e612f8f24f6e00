/*
 * Immutable pair of an untyped object and an int kind, both fixed at construction.
 */
package e;

/**
 * Touch target handed to a view: c is the activity the view's taps open screens from, and kind
 * says which screen built it (17: the at-a-glance schedule).
 */
public final class t0_2 {
    public final Object c;
    public final int kind;

    public t0_2(Object c, int kind) {
        this.c = c;
        this.kind = kind;
    }
}
