/*
 * Wraps a MessageDigest so that Glide's FactoryPools can hand it out and take it back. The state
 * verifier lets the pool check that a container is not used after it has been released.
 */
package app.digest;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * A pooled message digest, borrowed while a cache key is hashed.
 */
public final class DigestContainer implements FactoryPools.Poolable {
    public final MessageDigest messageDigest;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }
}
