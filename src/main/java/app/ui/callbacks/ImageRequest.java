/*
 * A mutable holder whose public fields callers fill in before a decode; until set,
 * considerExifParams is false and the object fields are null.
 */
package app.ui.callbacks;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * What an image decode needs: the source uri, the target size and how to scale into it.
 */
public final class ImageRequest {

    public String imageUri;
    public ImageSize targetSize;
    public ImageScaleType scaleType;
    public ViewScaleType viewScaleType;
    public boolean considerExifParams;
    public BitmapFactory.Options decodingOptions;
}
