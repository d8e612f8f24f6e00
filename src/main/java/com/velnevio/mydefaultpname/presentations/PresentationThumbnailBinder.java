/*
 * Shows a presentation's thumbnail through the image loader when its URL is valid, and hides the
 * view otherwise.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import image.cache.ImageOptions;

public final class PresentationThumbnailBinder implements ViewBinder {
	
	public final ImageLoaderManager imageLoader;
	public final ImageOptions imageOptions;

	public PresentationThumbnailBinder(ImageLoaderManager imageLoaderManager,
			ImageOptions imageOptions) {
		imageLoader = imageLoaderManager;
		this.imageOptions = imageOptions;
	}
	
	@Override
	public void bound(View view) {
		
	}

	@Override
	public void bind(View view, Object dataObject, int pos) {
		
		PresentationData pData = (PresentationData) dataObject;
		ImageView thumb = (ImageView) view;
		
		// URLUtil.isValidUrl is false for null or empty strings, so rows without a thumbnail are
		// set to GONE. Setting visibility on both branches keeps a reused view from holding a
		// stale state.
		if (URLUtil.isValidUrl(pData.getThumbnailUrl())) {
			thumb.setVisibility(View.VISIBLE);
			imageLoader.displayImageWithOptions(thumb, pData.getThumbnailUrl(), imageOptions);

		} else {
			thumb.setVisibility(View.GONE);
			
		}
		
	}

}
