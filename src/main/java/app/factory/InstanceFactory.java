/*
 * Glide's pool calls create when it has no spare container. Each call returns a new SHA-256
 * container, whatever kind holds.
 */
package app.factory;

import app.digest.DigestContainer;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the instances a pool hands out when it is empty; kind 14 makes SHA-256 digest containers.
 */
public final class InstanceFactory implements FactoryPools.Factory<DigestContainer> {
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public DigestContainer create() {
        try {
            return new DigestContainer(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-256. Wrapping the error in an unchecked exception
            // keeps create free of checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
