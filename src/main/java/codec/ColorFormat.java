/*
 * Inflates deflate-compressed bytes from one ByteReader into another, growing the output buffer as
 * needed and leaving the Inflater reset for reuse.
 */
package codec;

import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import app.util.io.ByteReader;

/**
 * Inflates compressed chunk data.
 */
public final class ColorFormat {

    private ColorFormat() {
    }

    /**
     * Inflates the unread bytes of input into output, which then holds the result from position 0.
     * Returns false when there is nothing to read or the data is not complete, valid deflate data.
     */
    public static boolean inflate(ByteReader input, ByteReader output, Inflater inflater) {
        // Only the unread span, from position to limit, is inflated, and input's position is not
        // advanced.
        int bytesLeft = input.limit - input.position;
        if (bytesLeft <= 0) {
            return false;
        }
        byte[] outputData = output.data;
        // A too-small buffer is replaced by one twice the compressed size, so 100 unread bytes
        // with a 64-byte buffer give 200 bytes; a buffer that is large enough is reused as is.
        if (outputData.length < bytesLeft) {
            outputData = new byte[2 * bytesLeft];
        }
        inflater.setInput(input.data, input.position, bytesLeft);
        try {
            int outputSize = 0;
            while (true) {
                outputSize += inflater.inflate(outputData, outputSize, outputData.length - outputSize);
                if (inflater.finished()) {
                    // output is modified only here, so a false return leaves its previous contents
                    // in place.
                    output.data = outputData;
                    output.limit = outputSize;
                    output.position = 0;
                    return true;
                }
                // Needing more input before the stream ends means the data was truncated, and a
                // preset dictionary is never supplied; both end the attempt with false.
                if (inflater.needsDictionary() || inflater.needsInput()) {
                    return false;
                }
                if (outputSize == outputData.length) {
                    // Doubling a full buffer lets the next inflate call continue from outputSize.
                    outputData = Arrays.copyOf(outputData, outputData.length * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            // Runs on every exit, success included, so the same Inflater can be passed in again.
            inflater.reset();
        }
    }
}
