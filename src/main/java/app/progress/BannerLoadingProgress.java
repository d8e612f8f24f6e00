/*
 * Image loading callback for a sticky banner over a TableLayout tile wall. The banner becomes
 * visible when its image arrives, and the wall's bottom padding is then set to the banner's
 * height, with the other paddings kept. Failure and cancellation both hide the banner, and the
 * start of a load changes nothing.
 */
package app.progress;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TableLayout;

import image.cache.ImageLoadingProgress;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the sticky banner once its image is loaded and pads the bottom of the tile wall by the
 * banner's height, so the banner never covers the last row; a banner that fails to load is hidden.
 */
public final class BannerLoadingProgress implements ImageLoadingProgress {
    public final TableLayout brickwall;

    public BannerLoadingProgress(final TableLayout brickwall) {
        this.brickwall = brickwall;
    }

    @Override
    public final void onLoadingStarted(final View view, final String imageUri) {
    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        view.setVisibility(View.VISIBLE);
        // The height is known only after the next layout pass.
        view.post(new Runnable() {
            @Override
            public void run() {
                brickwall.setPadding(brickwall.getPaddingLeft(), brickwall.getPaddingTop(),
                        brickwall.getPaddingRight(), view.getHeight());
            }
        });
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        // GONE rather than INVISIBLE, so a missing banner takes no space. The wall's padding is
        // left as it was.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(final View view, final String imageUri) {
        view.setVisibility(View.GONE);
    }
}
