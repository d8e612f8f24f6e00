package app.encode;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import arraypool.ByteArrayPool;

public interface ImageTypeParser {

    /**
     * Detects the image type from the start of a stream.
     */
    ImageHeaderParser$ImageType getTypeFromStream(InputStream is) throws IOException;

    /**
     * Detects the image type from a buffer instead of a stream.
     */
    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer bytes) throws IOException;

    /**
     * Reads orientation, borrowing scratch arrays from the given pool.
     */
    int getOrientation(InputStream is, ByteArrayPool byteArrayPool) throws IOException;

}
