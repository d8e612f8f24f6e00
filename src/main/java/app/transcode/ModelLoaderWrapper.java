/*
 * Transcoder with two modes chosen by what. 0 returns the load result unchanged, as the shared
 * IDENTITY instance does for TranscoderRegistry when no conversion is needed. Any other value
 * pulls the raw bytes out of a loaded GIF's decoder buffer and wraps them in a ResourceWrapper.
 */
package app.transcode;

import app.image.ResourceWrapper;

import app.encode.Options2;

import app.util.io.BufferCache;
import app.util.io.ByteReader;

import gif.GifFrames;
import gif.GifState;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import load.LoadResult;

public final class ModelLoaderWrapper implements Transcoder {

    public static final ModelLoaderWrapper IDENTITY = new ModelLoaderWrapper(0);
    public final int what;

    public ModelLoaderWrapper(int i) {
        this.what = i;
    }

    @Override
    public final LoadResult transcode(LoadResult loadResult, Options2 options) {
        switch (what) {
            case 0:
                // 原样返回
                return loadResult;
            default:
                // 取出原始字节；底层数组完整可用时直接返回，否则复制一份
                ByteBuffer byteBuffer = ((GifFrames) ((GifState) loadResult.get()).source.frames).decoder.buffer.asReadOnlyBuffer();
                AtomicReference atomicReference = BufferCache.bufferRef;
                ByteReader byteReader = null;
                if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
                    byte[] array = byteBuffer.array();
                    int arrayOffset = byteBuffer.arrayOffset();
                    int limit = byteBuffer.limit();
                    byteReader = new ByteReader(0, 0);
                    byteReader.array = array;
                    byteReader.offset = arrayOffset;
                    byteReader.limit = limit;
                }
                byte[] bArr = (byteReader == null || byteReader.offset != 0 || byteReader.limit != byteReader.array.length) ? null : byteReader.array;
                if (bArr == null) {
                    // A read-only view gets its own position and limit, so rewinding it below
                    // leaves the decoder's buffer untouched.
                    ByteBuffer asReadOnlyBuffer = byteBuffer.asReadOnlyBuffer();
                    byte[] bArr2 = new byte[asReadOnlyBuffer.limit()];
                    ((Buffer) asReadOnlyBuffer).position(0);
                    asReadOnlyBuffer.get(bArr2);
                    bArr = bArr2;
                }
                return new ResourceWrapper(bArr);
        }
    }
}
