/*
 * Always fails encoding with an IOException naming the value's class, so an unsupported type
 * surfaces as an error instead of being skipped silently.
 */
package app.defaults;

import app.encoding.ValueEncoder;

import java.io.IOException;

/**
 * Used for a type no encoder is registered for: it fails, naming the type.
 */
public final class FallbackEncoder implements ValueEncoder {

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // A null value throws NullPointerException here instead, before any IOException is made.
        throw new IOException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
