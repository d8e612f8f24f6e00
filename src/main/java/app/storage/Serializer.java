/*
 * Implementations give the bytes, their key and the rule that maps any string to a key.
 */
package app.storage;

/**
 * Stored data together with the key it is filed under.
 */
public interface Serializer {
    byte[] getData();

    String getKey();

    /** The key under which the given string is stored. */
    String hashKey(String string);
}
