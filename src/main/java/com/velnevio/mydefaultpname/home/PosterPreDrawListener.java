/*
 * Runs once, just before the next draw, when the main lillypad image view has been measured. It
 * unregisters itself, reads the measured size, moves the overlay text block so its left and bottom
 * edges sit 20 px inside the area where the bitmap is drawn, sizes the sponsor image to a 700:300
 * shape by orientation, and only then shows the text block. Every view it touches is reached
 * through the callback's activity.
 */
package com.velnevio.mydefaultpname.home;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class PosterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PosterLoadCallback callback;
    public final View overlayTextBlock;

    public PosterPreDrawListener(PosterLoadCallback callback, View overlayTextBlock) {
        this.callback = callback;
        this.overlayTextBlock = overlayTextBlock;
    }

    @Override
    public final boolean onPreDraw() {
        // Removes this listener from the ViewTreeObserver
        callback.activity.lillypadImage.getViewTreeObserver()
                .removeOnPreDrawListener(this);

        // Retrieves the H & W from the main ImageView
        final int finalH = callback.activity.lillypadImage
                .getMeasuredHeight();
        final int finalW = callback.activity.lillypadImage
                .getMeasuredWidth();

        final View textBlock = this.overlayTextBlock;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textBlock
                .getLayoutParams();

        double heightDiff = 0;
        double widthDiff = 0;

        // margins holds {top, left}; with the bitmap centered, the gap above equals the gap below,
        // which is why the top value feeds the bottom margin.
        int[] margins = getBitmapOffset(callback.activity.lillypadImage);

        heightDiff = margins[0];
        widthDiff = margins[1];

        // Adds 20 px to each gap: a bitmap drawn 250 px in from the left with no vertical gap
        // gives a left margin of 270 and a bottom margin of 20, while the top and right margins
        // stay as they were.
        lp.setMargins((int) widthDiff + 20, lp.topMargin, lp.rightMargin,
                (int) heightDiff + 20);

        textBlock.setLayoutParams(lp);

        ImageView imgView = callback.activity.lillypadImage;
        if (imgView.getDrawable() != null) {
            Drawable d = imgView.getDrawable();
            if (d != null) {
                Rect r = d.getBounds();
                Bitmap b = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
                if (b != null) {
                    int w = r.width();
                    int h = r.height();
                    int bw = b.getWidth();
                    int bh = b.getHeight();
                }
            }
        }

        // defer sponsor image sizing until exact space is known

        if (callback.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape ties the sponsor image to 20% of the image height with a 700:300 width: a
            // 1000 px tall image gives 200 px high by 466 px wide.
            int sponsorHeight = (int) (finalH * .20);
            callback.activity.sponsorImage.getLayoutParams().height = sponsorHeight;
            callback.activity.sponsorImage.getLayoutParams().width = (int) (sponsorHeight / 300.0 * 700.0);
        } else {
            // Portrait ties it to 40% of the image width instead: 1080 px wide gives 432 px wide
            // by 185 px high.
            int sponsorWidth = (int) (finalW * .40);
            callback.activity.sponsorImage.getLayoutParams().width = sponsorWidth;
            callback.activity.sponsorImage.getLayoutParams().height = (int) (sponsorWidth / 700.0 * 300.0);
        }

        // requestLayout applies the new margins, and the block is made visible only now that its
        // position is known.
        textBlock.requestLayout();
        textBlock.setVisibility(View.VISIBLE);

        // Returning true lets the current draw pass go ahead.
        return true;
    }

    // Top and left offsets of the bitmap drawn centered inside the view.
    private static int[] getBitmapOffset(ImageView imageView) {
        // Without a drawable or a bitmap there is no offset to compute, so both values come back
        // as 0.
        if (imageView.getDrawable() == null) {
            return new int[]{0, 0};
        }
        // The cast requires the drawable to be a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (bitmap == null) {
            return new int[]{0, 0};
        }
        double bitmapRatio = (double) bitmap.getWidth() / bitmap.getHeight();
        double viewRatio = (double) imageView.getWidth() / imageView.getHeight();
        int fittedSide = bitmapRatio > viewRatio ? imageView.getHeight() : imageView.getWidth();
        double top;
        double left;
        // A bitmap relatively wider than the view fills the width and leaves equal gaps above and
        // below: a 1000x500 bitmap in a 500x1000 view is drawn 250 px high, so top is 375.
        // Otherwise it fills the height and the gaps fall left and right.
        if (bitmapRatio > viewRatio) {
            double drawnHeight = viewRatio / bitmapRatio * imageView.getHeight();
            top = (imageView.getHeight() - drawnHeight) / 2.0;
            left = 0.0;
        } else {
            double drawnWidth = bitmapRatio / viewRatio * imageView.getWidth();
            left = (imageView.getWidth() - drawnWidth) / 2.0;
            top = 0.0;
        }
        return new int[]{(int) top, (int) left};
    }
}
