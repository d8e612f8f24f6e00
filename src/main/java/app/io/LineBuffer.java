/*
 * Ties a byte buffer to its LineReader, so that toString decodes in the charset the reader holds
 * at that moment.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects the bytes of a line longer than LineReader's buffer and decodes them in the reader's
 * encoding.
 */
public final class LineBuffer extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineBuffer(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public String toString() {
        try {
            // Decodes every byte written so far; the buffer is not reset here.
            return toString(reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from a charset the runtime already has, so this is treated as
            // impossible.
            throw new AssertionError(e);
        }
    }
}
