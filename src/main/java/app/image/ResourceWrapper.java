/*
 * Returns the exact object given to the constructor on every get(), with no wrapping or
 * conversion, for results already in their final form.
 */
package app.image;

import load.LoadResult;

/**
 * A loaded resource held as it is: a bitmap, a file, or a plain byte array such as the raw bytes
 * of a GIF.
 */
public final class ResourceWrapper implements LoadResult {

    public final Object resource;

    public ResourceWrapper(Object resource) {
        this.resource = resource;
    }

    @Override
    public Object get() {
        return resource;
    }
}
