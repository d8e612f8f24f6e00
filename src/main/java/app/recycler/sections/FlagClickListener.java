/*
 * Click handler for a row's flag icon. It chooses one of two drawable images from the item's
 * isSponsor result, shows it through the adapter's image loader, and then calls the item's
 * onDetached.
 */
package app.recycler.sections;

import android.view.View;
import android.widget.ImageView;

import app.listitems.ListItem;

import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableAdapter;

public final class FlagClickListener implements View.OnClickListener {

    public final UniversalSearchExpandableAdapter adapter;

    public final ListItem item;

    public FlagClickListener(UniversalSearchExpandableAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ListItem listItem = item;

        if (listItem.isSponsor()) {
            // The cast requires the listener to be attached to an ImageView. Any other view type
            // throws ClassCastException on click.
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231435");
        } else {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231436");
        }
        listItem.onDetached();
    }
}
