/*
 * Adapts a bitmap load result into drawable form; the wrapped result is read again on every get().
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import load.LoadResult;

/**
 * Shows a loaded bitmap as a drawable; each get() makes a new drawable over the same bitmap.
 */
public final class ResourceBitmapWrapper implements LoadResult {

    public final Resources resources;

    public final LoadResult bitmapResource;

    public ResourceBitmapWrapper(Resources resources, LoadResult bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    @Override
    public Object get() {
        // Passing the resources lets the drawable take their display density. The wrapped result
        // must hold a Bitmap, or the cast throws.
        return new BitmapDrawable(resources, (Bitmap) bitmapResource.get());
    }
}
