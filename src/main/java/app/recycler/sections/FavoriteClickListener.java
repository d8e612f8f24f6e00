/*
 * Click handler for a row's favorite icon. It shows one of two drawable images through the
 * adapter's image loader, chosen by the item's isBookmarked2 result, and then tells the item to
 * toggle its bookmark.
 */
package app.recycler.sections;

import android.view.View;
import android.widget.ImageView;

import app.listitems.ListItem;

import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableAdapter;

public final class FavoriteClickListener implements View.OnClickListener {

    public final UniversalSearchExpandableAdapter adapter;

    public final ListItem item;

    public FavoriteClickListener(UniversalSearchExpandableAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ListItem listItem = item;

        // The state is read before onBookmarkToggled runs, so the image is picked from the value
        // before the click. Swapping the two steps would swap which image appears.
        if (listItem.isBookmarked2()) {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231004");
        } else {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231005");
        }
        listItem.onBookmarkToggled();
    }
}
