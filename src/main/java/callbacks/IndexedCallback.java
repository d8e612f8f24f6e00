/*
 * A DigestUpdater that ignores its inputs, for options that must not change the cache key.
 */
package callbacks;

import java.security.MessageDigest;

import app.encode.DigestUpdater;

/**
 * The digest updater given to options made without one of their own (kind 7): such an option's
 * value is used when decoding but leaves the cache key digest as it is.
 */
public final class IndexedCallback implements DigestUpdater {

    /**
     * Only stored; update does not consult it.
     */
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        // Nothing is fed to the digest, so two requests differing only in this option share a key.
    }
}
