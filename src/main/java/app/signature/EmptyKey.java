/*
 * A single shared Key that adds nothing to a digest, so hashing it leaves the digest unchanged;
 * toString returns a fixed label.
 */
package app.signature;

import java.security.MessageDigest;

import app.encode.Key;

public final class EmptyKey implements Key {

    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
