/*
 * Loads a fixed drawable URI into a row's ImageView through the image loader, using the display
 * options given at construction. Every row therefore gets the same image, shown the same way.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;

public final class ThumbnailProvider implements ViewBinder {
    public final ImageLoaderManager imageLoader;
    public final ImageOptions imageOptions;

    public ThumbnailProvider(ImageLoaderManager imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }

    @Override
    public final void bind(View view, Object o, int position) {
        // The cast throws ClassCastException if the item isn't a SessionData.
        SessionData session = (SessionData) o;
        ImageView imageView = (ImageView) view;
        imageLoader.displayImageWithOptions(imageView, "drawable://2131231275", imageOptions);
    }
}
