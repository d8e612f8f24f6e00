/*
 * Handles taps on a bookmark icon. The clicked view's tag goes through the factory to get a
 * Bookmarkable. If that item is blocked from bookmarking or is locked, a popup entry is posted on
 * the default EventBus instead, using a message and colours from the application config. Otherwise
 * the bookmark is toggled and the icon is redrawn through the image loader.
 */
package app.bookmark;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;

import app.image2.ImageLoaderManager;
import app.popup.PopupEntry;
import org.greenrobot.eventbus.EventBus;
import image.cache.ImageOptions;

public final class BookmarkClickListener implements
		View.OnClickListener {

	public final PresenterFactory factory;
	public final ImageLoaderManager imageDisplayer;
	public final ImageOptions displayOptions;
	/**
	 * activity is only read as a null check: when it is null, every popup is suppressed and the
	 * tap does nothing for blocked or locked items.
	 */
	public final BaseRecyclerActivity activity;

	public BookmarkClickListener(final PresenterFactory factory_,
			final ImageLoaderManager imageDisplayer_,
			final ImageOptions displayOptions_, final BaseRecyclerActivity activity_) {
		factory = factory_;
		imageDisplayer = imageDisplayer_;
		displayOptions = displayOptions_;
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		// The tag set on the view is the only input, and the factory decides what kind of
		// Bookmarkable it becomes.
		Object data = v.getTag();

		Bookmarkable b = factory.create(data);

		// Whenever isBookmarkBlocked is true, no toggle happens; a popup is shown for both bookmark
		// states.
		if (b.isBookmarkBlocked() && !b.isBookmarked()) {
			if (activity != null) {
				EventBus ebus = EventBus.getDefault();
				PopupEntry pe = new PopupEntry(2500L,
						EventScribeApplication
								.getConfigInfo()
								.getCannotFavMessage(),
						EventScribeApplication
								.getConfigInfo()
								.getNavBgColor(),
						EventScribeApplication
								.getConfigInfo()
								.getNavFgColor());
				ebus.post(pe);
			}
		} else if (b.isBookmarkBlocked() && b.isBookmarked()) {
			if (activity != null) {
				EventBus ebus = EventBus.getDefault();
				PopupEntry pe = new PopupEntry(2500L,
						EventScribeApplication
								.getConfigInfo()
								.getCannotUnfavMessage(),
						EventScribeApplication
								.getConfigInfo()
								.getNavBgColor(),
						EventScribeApplication
								.getConfigInfo()
								.getNavFgColor());
				ebus.post(pe);
			}
		} else if (b.isLocked()) {
			if (activity != null) {
				EventBus ebus = EventBus.getDefault();
				PopupEntry pe = new PopupEntry(2500L,
						EventScribeApplication
								.getConfigInfo()
								.getCannotUnfavMessage(),
						EventScribeApplication
								.getConfigInfo()
								.getNavBgColor(),
						EventScribeApplication
								.getConfigInfo()
								.getNavFgColor());
				ebus.post(pe);
			}
		} else {
			// Reached only when isBookmarkBlocked and isLocked are both false; v must be an ImageView or
			// the cast throws.
			if (!b.isBookmarked()) {
				b.toggleBookmark();
				imageDisplayer.displayImageWithOptions(
						(ImageView) v, "drawable://"
								+ R.drawable.bookmark_added,
						displayOptions);
			} else {
				b.toggleBookmark();
				imageDisplayer.displayImageWithOptions(
						(ImageView) v, "drawable://"
								+ R.drawable.bookmark,
						displayOptions);
			}
		}
	}
}
