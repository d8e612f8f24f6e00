package app.image;

import load.LoadResult;

/**
 * A loaded resource that is a plain byte array, such as the raw bytes of a GIF.
 */
public final class ResourceWrapper implements LoadResult {

    public final byte[] bytes;

    public ResourceWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }
}
