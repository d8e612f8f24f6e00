/*
 * Holds the shared cap on decoded bitmap size as a single static ImageSize.
 */
package app.limits;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Largest size a decoded bitmap may have.
 */
public final class ImageLimits {

    /** 2048 pixels a side, the smallest texture size that devices must support. */
    public static final ImageSize maxSize = new ImageSize(2048, 2048);

    /**
     * Private, so the class is never instantiated.
     */
    private ImageLimits() {
    }
}
