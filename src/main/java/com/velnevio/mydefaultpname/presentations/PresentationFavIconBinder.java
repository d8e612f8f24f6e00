/*
 * Binds a presentation's bookmark icon in a list row. It picks one of three drawables from the
 * data and makes the icon clickable through the shared listener.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.bookmark.BookmarkClickListener;
import com.velnevio.mydefaultpname.R;
import app.util.StringUtils;

public final class PresentationFavIconBinder implements ViewBinder {

	public final ImageLoaderManager imageLoader;
	public final BookmarkClickListener clickListener;
	
	public PresentationFavIconBinder(ImageLoaderManager imageLoader,
			BookmarkClickListener clickListener) {
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}

	@Override
	public void bound(View view) {
	
	}

	@Override
	public void bind(View view, Object dataObject, int pos) {
		PresentationData pData = (PresentationData) dataObject;
		ImageView favIcon = (ImageView) view;
		
		// Favorite?
		boolean isExternal = pData.isExternalFav();
		// External favorites take precedence and show icon_bookmarkx whatever the bookmarked flag
		// says. Otherwise the bookmarked string chooses between the filled and the empty icon.
		if (isExternal) {
			imageLoader.displayImage(favIcon, "drawable://" + R.drawable.icon_bookmarkx);

		} else {
			if (StringUtils.isTrue(pData.getBookmarked())) {
				imageLoader.displayImage(favIcon, "drawable://" + R.drawable.icon_bookmark);
				
			} else {
				imageLoader.displayImage(favIcon, "drawable://" + R.drawable.icon_bookmark_empty);
			}
		}

		// The row's data is attached as the view tag before the listener is set, so it is
		// available to whatever reads the tag on click.
		favIcon.setTag(pData);
		favIcon.setOnClickListener(clickListener);
		
	}

}
