package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.recycler.sections.ViewBinder;
import app.feed.ui.DisplayOptions;
import app.image2.ImageLoaderManager;

import app.util.StringUtils;

import image.cache.ImageOptions;

/**
 * Loads the photo for a single presenter.
 */
public final class PresenterPhotoBinder implements ViewBinder {
	/**
	 * Binds a presenter photo into an ImageView and hides the view when there is no photo.
	 */
	public final ImageLoaderManager imageLoader;
	public final ImageOptions imageListener;
	
	public PresenterPhotoBinder(final ImageLoaderManager imageLoader, final ImageOptions imageListener) {
		this.imageLoader = imageLoader;
		this.imageListener = imageListener;
	}
	
	@Override
	public final void bind(final View view, final Object item, final int position) {
		PresenterData presenterItem = (PresenterData)item;
		ImageView photoView = (ImageView)view;
		// A presenter without a photo is made INVISIBLE, not GONE, so row layout stays aligned.
		// A recycled view whose new presenter has a photo is set visible again.
		if (StringUtils.isNotEmpty(presenterItem.getPhoto())) {
			photoView.setVisibility(View.VISIBLE);
			final String url = "http://www.event-photos.example/Uploads/media/photos/" + presenterItem.getPhoto();
			// 28 is passed through to DisplayOptions as given.
			final DisplayOptions options = new DisplayOptions(28);
			imageLoader.displayImageWithOptionsAndListener(photoView, url, imageListener, options);
		} else {
			photoView.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void bound(final View view) {
		final ImageView photoView = (ImageView)view;
	}
}
