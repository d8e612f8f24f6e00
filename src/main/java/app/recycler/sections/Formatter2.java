/*
 * Single-method callback that turns any object into a display string.
 */
package app.recycler.sections;

public interface Formatter2 {

    String call(Object obj);
}
