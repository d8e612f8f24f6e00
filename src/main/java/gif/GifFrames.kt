/*
 * The decoder wraps the GIF bytes as a ByteBuffer; both fields are fixed.
 */
package gif

import java.nio.ByteBuffer

/**
 * The frames of a GIF, read by a decoder from the GIF's raw bytes.
 */
class GifFrames(@JvmField val decoder: Decoder) {
    class Decoder(@JvmField val buffer: ByteBuffer)
}
