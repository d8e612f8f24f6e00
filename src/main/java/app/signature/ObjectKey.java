/*
 * Wraps one object as a Key: the digest bytes are its toString encoded with Key.CHARSET, while
 * equals and hashCode delegate to the wrapped object.
 */
package app.signature;

import java.security.MessageDigest;

import app.util.io.Preconditions;

import app.encode.Key;

public final class ObjectKey implements Key {
    public final Object object;
    public ObjectKey(Object object) {
        Preconditions.checkNotNullWithMessage(object, "Argument must not be null");
        this.object = object;
    }
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The digest depends only on toString, so two unequal objects with the same text feed
        // identical bytes.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) obj;
            // Only another ObjectKey can be equal, and only when the wrapped objects are equal.
            return object.equals(objectKey.object);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        return object.hashCode();
    }
    @Override
    public final String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
