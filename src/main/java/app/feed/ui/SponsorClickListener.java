/*
 * Reacts only to a finished load: with kind 28 and a non-null view, it makes the view visible.
 * Start, failure and cancellation do nothing, so a failed load leaves the view as it was.
 */
package app.feed.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import image.cache.ImageLoadingProgress;

/**
 * Image-load listener for views that are kept invisible while their image loads: kind 28 shows
 * the view once the image is in.
 */
public final class SponsorClickListener implements ImageLoadingProgress {
    public final int kind;

    public SponsorClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onLoadingStarted(View view, String imageUri) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Any other kind turns this into a no-op, so kind 5, for example, never reveals the view.
        if (kind == 28 && view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(View view, String imageUri) {
    }
}
