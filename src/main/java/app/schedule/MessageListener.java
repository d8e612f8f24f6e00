/*
 * Single-method callback that takes a menu button's message as a string.
 */
package app.schedule;

/**
 * Receives a menu button's message, a numeric string naming the action or screen to open.
 */
public interface MessageListener {

    void onMessage(String message);
}
