/*
 * Resource decoder whose type decides how the input object is wrapped: 0 treats it as a Bitmap, 1
 * as a Drawable, and any other value as a File. The result depends only on the type and the
 * object, never on the requested width, height or options.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import drawable.DrawableWrapper;
import app.image.ResourceWrapper;
import app.encode.Options2;
import app.encode.ResourceDecoder;
import load.LoadResult;

public final class ModelLoaderFactory implements ResourceDecoder
{
    // 0: bitmaps, 1: drawables, anything else: files
    public final int type;

    public ModelLoaderFactory(int i) {
        this.type = i;
    }

    @Override
    public final LoadResult decode(Object objectToDecode, int i, int i2, Options2 options2) {
        switch (this.type) {
            case 0:
                return new ResourceWrapper((Bitmap) objectToDecode);
            case 1:
                Drawable drawable = (Drawable) objectToDecode;
                // A null drawable gives a null result instead of a wrapper, while the other
                // branches wrap whatever they are given.
                return drawable != null ? new DrawableWrapper(drawable, 0) : null;
            default:
                return new ResourceWrapper((File) objectToDecode);
        }
    }

    @Override
    public final boolean handles(Object obj, Options2 options2) {
        // Every type claims every input, so an object of the wrong class fails with a
        // ClassCastException in decode instead of being turned down here.
        switch (this.type) {
            default:
                return true;
        }
    }
}
