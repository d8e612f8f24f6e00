/*
 * Declares one getter, getAlphaNum, that implementers fill with a string.
 */
package app.ui3;

public interface AlphaNumItem {
   String getAlphaNum();
}
