/*
 * Implementations get onStart and onStop as their host starts and stops.
 */
package app.lifecycle;

/**
 * Told when its host starts and stops.
 */
public interface Lifecycle {
    void onStart();

    void onStop();
}
