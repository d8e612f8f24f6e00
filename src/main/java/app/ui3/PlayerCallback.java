/*
 * Declares one no-argument refresh method for implementers to supply.
 */
package app.ui3;

public interface PlayerCallback {
   void refresh();
}
