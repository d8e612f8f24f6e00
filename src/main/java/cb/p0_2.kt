package cb

/**
 * A stream of media samples that a renderer reads from.
 */
interface p0_2 {
    /** Whether data is ready to be read. */
    fun f(): Boolean

    /** Throws the error that stops the stream from loading, if there is one. */
    fun j()

    /** Reads into the holder or buffer and returns what was read. */
    fun e(holder: com.google.android.exoplayer2.FormatHolder, buffer: com.google.android.exoplayer2.decoder.DecoderInputBuffer, requireFormat: Boolean): Int

    /** Skips to the position and returns how many samples were skipped. */
    fun k(position: Long): Int
}
