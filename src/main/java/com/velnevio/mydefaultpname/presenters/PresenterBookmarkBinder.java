/*
 * Binds a presenter row's bookmark icon. It shows one of two drawables depending on whether the
 * record's bookmark flag is true. It then attaches the record and a shared click listener to the
 * icon, so one listener instance can serve every row.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.recycler.sections.ViewBinder;
import app.bookmark.BookmarkClickListener;
import app.image2.ImageLoaderManager;

import app.util.StringUtils;

public final class PresenterBookmarkBinder implements ViewBinder {
	public final ImageLoaderManager imageLoader;
	public final BookmarkClickListener clickListener;
	
	public PresenterBookmarkBinder(ImageLoaderManager imageLoader, BookmarkClickListener clickListener) {
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}
	
	@Override
	public final void bind(View view, Object item, int position) {
		PresenterData presenterItem = (PresenterData)item;
		ImageView imageView = (ImageView)view;
		
		final boolean isBookmarked = StringUtils.isTrue(presenterItem.getBookmarked());
		// Both branches set an image, so a recycled view never keeps the previous row's icon.
		if (isBookmarked) {
			imageLoader.displayImage(imageView, "drawable://2131231005");
		} else {
			imageLoader.displayImage(imageView, "drawable://2131231004");
		}

		// The tag carries the record to the shared listener, which can read it back with getTag.
		imageView.setTag(presenterItem);
		imageView.setOnClickListener(clickListener);
	}

	@Override
	public void bound(View view) {
		final ImageView imageView = (ImageView)view;
	}
}
