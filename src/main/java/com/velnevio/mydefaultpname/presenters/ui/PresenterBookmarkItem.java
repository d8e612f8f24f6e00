package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.presenters.Presenter;

import app.bookmark.Bookmarkable;

/**
 * Lets a presenter be bookmarked.
 */
public final class PresenterBookmarkItem implements Bookmarkable {

	/**
	 * The presenter being bookmarked.
	 */
	public final Presenter presenter;

	/**
	 * Construct the bookmark helper
	 * 
	 * @param presenter The presenter to use.
	 */
	public PresenterBookmarkItem( final Presenter presenter ) {
		this.presenter = presenter;
	}
	
	@Override
	public final void toggleBookmark() {
		// Flips the bookmark by passing the opposite of the current state.
		presenter.toggleBookmark(!presenter.isBookmarked());
	}

	@Override
	public final boolean isBookmarked() {
		return presenter.isBookmarked();
	}

	@Override
	public final boolean isBookmarkBlocked() {
		return false;
	}

	@Override
	public final boolean isLocked() {
		return false;
	}

}
