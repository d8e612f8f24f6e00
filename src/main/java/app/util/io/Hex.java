package app.util.io;

/**
 * Buffers for writing digests as lower-case hex text.
 */
public final class Hex {
    /** The sixteen hex digits, indexed by nibble value. */
    public static final char[] hexChars = "0123456789abcdef".toCharArray();

    /** Shared output buffer for one SHA-256 digest, two chars per byte; lock it while in use. */
    public static final char[] sha256Chars = new char[64];
}
