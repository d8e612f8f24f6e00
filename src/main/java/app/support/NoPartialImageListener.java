package app.support;

import android.graphics.ImageDecoder;

/**
 * Decoder listener that never accepts a partially decoded image.
 */
public final class NoPartialImageListener implements ImageDecoder.OnPartialImageListener {

    // Returning false makes the decoder fail instead of keeping a partial image.
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
