/*
 * Reacts to poster image loads for HomeActivity. Start and failure are ignored. Cancellation hides
 * the target view.
 */
package com.velnevio.mydefaultpname.home;

import android.graphics.Bitmap;
import android.view.View;

import image.cache.ImageLoadingProgress;
import com.nostra13.universalimageloader.core.assist.FailReason;

public final class PosterLoadCallback implements ImageLoadingProgress {
    public final HomeActivity activity;

    public PosterLoadCallback(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(final View view, final String imageUri) {

    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        // A new pre-draw listener is added on each completed load. It receives this callback and
        // the loaded view, not the bitmap.
        this.activity.lillypadImage.getViewTreeObserver().addOnPreDrawListener(
                new PosterPreDrawListener(this, view));

        // Posted to the image view's message queue, so it runs after the current UI work, not
        // right away.
        this.activity.lillypadImage.post(new androidx.emoji2.text.m_2(1));
    }

    @Override
    public final void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {

    }

    @Override
    public final void onLoadingCancelled(final View view, final String imageUri) {
        view.setVisibility(View.GONE);
    }
}
