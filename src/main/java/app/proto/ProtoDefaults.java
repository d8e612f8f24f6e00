/*
 * Holds the shared FallbackEncoder, created once when the class loads.
 */
package app.proto;

import app.defaults.FallbackEncoder;

public final class ProtoDefaults {
    /** Encoder for types that have none of their own. */
    public static final FallbackEncoder DEFAULT_ENCODER = new FallbackEncoder();
}
