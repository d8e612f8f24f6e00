/*
 * Ties the image loader to the list's scroll state: loading stops during a fling and restarts for
 * every other state. Scroll positions are ignored.
 */
package listeners;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the image loader while a list is flung and resumes it once the list scrolls slowly or
 * settles; the loader must be set before the list scrolls.
 */
public final class ImageScrollListener implements AbsListView.OnScrollListener {
	public ImageLoader imageLoader;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			imageLoader.pause();
		} else {
			imageLoader.resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
