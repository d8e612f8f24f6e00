/*
 * Transforms a LoadResult to an output size and, as a Key, can write itself into a cache digest.
 */
package app.encode;

import android.content.Context;

import load.LoadResult;

public interface ResourceTransformer extends Key {

    /**
     * Glide图片变换器
     */
    LoadResult transform(Context context, LoadResult resource, int outWidth, int outHeight);
}
