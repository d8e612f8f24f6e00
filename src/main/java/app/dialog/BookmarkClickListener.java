/*
 * Handles a tap on a row's bookmark image. It first shows the drawable that bindRow uses for the
 * opposite bookmark state, then calls onBookmarkToggled on the item, so the image changes before
 * the item's state does.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import app.listitems.ListItem;

/*
 * 
 *  Abstraction of OnClickListener that toggles bookmark graphic.
 * 
 */
public final class BookmarkClickListener implements View.OnClickListener {

	public final SearchResultsAdapter adapter;
	public final ListItem item;
	
	public BookmarkClickListener(SearchResultsAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (item.isBookmarked2()) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231004");
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231005");
		}
		
		item.onBookmarkToggled();
	}
	
}
