/*
 * Reads a Glide image type from either a stream or a byte buffer, and an orientation value from a
 * stream with the help of a Glide byte array pool.
 */
package app.encode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageTypeParser {

    ImageHeaderParser.ImageType getTypeFromStream(InputStream is) throws IOException;

    ImageHeaderParser.ImageType getTypeFromBuffer(ByteBuffer bytes) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

}
