/*
 * Handles a tap on a row's visited image. It shows the drawable that bindRow uses when isSponsor
 * has the other value, then calls onDetached on the item, so the image changes before the item is
 * updated.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;

import app.listitems.ListItem;

public final class VisitedClickListener implements View.OnClickListener {

	public final SearchResultsAdapter adapter;
	public final ListItem item;
	
	public VisitedClickListener(SearchResultsAdapter adapter, ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (item.isSponsor()) {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231435");
		} else {
			adapter.imageLoader.displayImage((ImageView) v, "drawable://2131231436");
		}
		
		item.onDetached();
	}
	
}
