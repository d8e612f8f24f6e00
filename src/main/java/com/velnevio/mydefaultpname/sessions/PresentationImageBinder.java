/*
 * Fills a presentation row's ImageView according to whether the item has an id. Items without an
 * id get a fixed drawable URI and lose their tag, click listener and clickability. Items with an
 * id are made clickable and handed to PresentationFavIconBinder with their position.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFavIconBinder;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;

public final class PresentationImageBinder implements ViewBinder {
    public final PresentationFavIconBinder presenter;
    public final ImageLoaderManager imageLoader;

    public PresentationImageBinder(PresentationFavIconBinder presenter, ImageLoaderManager imageLoader) {
        this.presenter = presenter;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }

    @Override
    public final void bind(View view, Object o, int position) {
        PresentationData session = (PresentationData) o;
        ImageView imageView = (ImageView) view;
        if (session.getId() == null) {
            imageLoader.displayImage(imageView, "drawable://2131231275");
            // Clearing tag and listener matters because a reused row view may still carry the
            // previous item's click handling.
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        } else {
            // Turned back on here because the same view may have been made non-clickable while it
            // showed an item without an id.
            imageView.setClickable(true);
            presenter.bind(imageView, session, position);
        }
    }
}
