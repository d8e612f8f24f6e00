/*
 * Callers read header fields in order, and a read past the end throws EndOfFileException.
 */
package bytereading

import java.io.IOException

/**
 * Reads an image header byte by byte: unsigned big-endian shorts, single bytes, and skips.
 */
interface ByteReader {
    fun readUnsignedShort(): Int
    fun readByte(): Short
    /**
     * Returns how many bytes were actually skipped, which can be fewer than asked for.
     */
    fun skip(byteCount: Long): Long

    /** Thrown when a read runs past the end of the stream. */
    class EndOfFileException : IOException("Unexpectedly reached end of a file")
}
