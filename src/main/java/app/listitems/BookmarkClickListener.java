/*
 * Click handler for a list row's bookmark icon: it swaps the icon image by the item's bookmark
 * state, then tells the item it was toggled.
 */
package app.listitems;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.ESListableAdapter;

public final class BookmarkClickListener implements View.OnClickListener {
    public final ESListableAdapter listAdapter;
    public final ListItem listItem;

    public BookmarkClickListener(ESListableAdapter listAdapter, ListItem listItem) {
        this.listAdapter = listAdapter;
        this.listItem = listItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ListItem item = listItem;
        // The image is chosen from the state before onBookmarkToggled runs. The cast needs the
        // listener to be set on an ImageView.
        if (item.isBookmarked2()) {
            listAdapter.imageLoader.displayImage((ImageView) view, "drawable://2131231004");
        } else {
            listAdapter.imageLoader.displayImage((ImageView) view, "drawable://2131231005");
        }
        item.onBookmarkToggled();
    }
}
