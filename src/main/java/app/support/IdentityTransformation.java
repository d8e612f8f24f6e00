/*
 * Returns each resource unchanged whatever the context or requested width and height, and adds
 * nothing to the digest, so the shared INSTANCE can serve every caller.
 */
package app.support;

import android.content.Context;

import java.security.MessageDigest;

import app.encode.ResourceTransformer;

import load.LoadResult;

public final class IdentityTransformation implements ResourceTransformer {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public void updateDigest(MessageDigest md) {
    }

    @Override
    public LoadResult transform(Context context, LoadResult resource, int outWidth, int outHeight) {
        return resource;
    }
}
