/*
 * Two-state toggle. isVisible reports the current state after any toggle calls.
 */
package app.schedule;

/**
 * An on/off state behind a menu button, such as a booth's visited flag.
 */
public interface MenuVisibility {

    /** Flips the state. */
    void toggle();

    boolean isVisible();
}
