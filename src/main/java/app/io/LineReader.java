package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads LF-terminated lines from a file stream in the single supported encoding.
 */
public final class LineReader implements Closeable {
    public final FileInputStream stream; // Underlying stream used for reading
    public final Charset charset; // Encoding used for string conversion

    public byte[] buffer; // Read buffer, null once the reader is closed
    public int position; // Current position in the buffer
    public int limit; // Current number of bytes contained by the buffer (rather the index in the buffer marking the
    // loaded data end)

    public LineReader(FileInputStream stream, Charset charset) {
        // A null charset fails here first, before the equality check below would be reached.
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(StandardCharsets.US_ASCII)) // Encoding not supported
            throw new IllegalArgumentException("Unsupported encoding");

        this.stream = stream;
        this.charset = charset;

        buffer = new byte[8192]; // Initialize buffer
    }

    /**
     * Reads a single LF-terminated line <b>without</b> the terminator; a CR directly before the LF is dropped
     * when the whole line is found in the current buffer
     *
     * @return a line
     * @throws EOFException at the end of stream
     * @throws IOException in case of I/O error or when the reader is closed
     */
    public final String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) throw new IOException("LineReader is closed");

            // Refills only when every buffered byte has been consumed, so a partially read buffer
            // is never overwritten.
            if (position >= limit) { // The buffer is empty => fill the buffer with new data
                final int unreadByteCount = stream.read(buffer, 0, buffer.length);
                if (unreadByteCount == -1) throw new EOFException();
                position = 0;
                limit = unreadByteCount;
            }
            // Lookup for newline terminator in the buffer
            for (int i = position; i != limit; ++i)
                if (buffer[i] == '\n') {
                    // Drops a CR only when it sits inside the current buffer; a CR at the very
                    // start of the scan range is kept in the line.
                    int newPosition = ((i != position) && (buffer[i - 1] == '\r')) ? i - 1 : i; // Yes: skip the '\r'
                    // char
                    // since we're ending the line here
                    String result = new String(buffer, position, newPosition - position, charset.name());
                    // Resumes just past the LF, so the next call starts on the following line.
                    position = i + 1;
                    return result;
                }
            // Failure: newline not found in the buffer => use an intermediate buffer to store input data
            LineBuffer out = new LineBuffer(this, limit - position + 80);
            for (;;) {
                out.write(buffer, position, limit - position); // Store the newly loaded data into the intermediate
                // buffer
                limit = -1; // Marks the buffer as empty while reading
                final int unreadByteCount = stream.read(buffer, 0, buffer.length); // Fill the buffer with fresh
                // data
                if (unreadByteCount == -1) throw new EOFException();
                position = 0;
                limit = unreadByteCount;
                // Scans the fresh chunk from its start; if no LF is found the whole chunk is
                // appended and the loop refills again.
                for (int i = 0; i != limit; ++i)
                    if (buffer[i] == '\n') {
                        // The CR before an LF is not stripped on this path, so CRLF lines that
                        // span a refill keep their CR.
                        if (i != position) out.write(buffer, position, i - position);
                        position = i + 1;
                        return out.toString();
                    }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            // Closing twice is harmless: the stream is closed only on the first call, while the
            // buffer is still set.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}
