/*
 * ArrayAdapter that sets its own storage aside: the count and items come from the items field, and
 * rows are inflated from rowLayout with inflater. Each bind sets the title, subhead and icon from
 * a ListItemData using listType. All rows are enabled or disabled together through enabled.
 */
package app.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;

import app.image2.ImageLoaderManager;
import app.listitems.ListItemData;
import image.cache.ImageOptions;

import java.util.List;

/**
 * Rows of one section of presenters: title and subhead of the given listType, and the icon loaded
 * with imageLoader when the item has one. Every field must be set before the list is drawn.
 */
public final class PresenterRowAdapter extends ArrayAdapter {
    public ImageOptions imageOptions;
    public ImageLoaderManager imageLoader;
    public boolean enabled;
    public List items;
    public LayoutInflater inflater;
    public int rowLayout;
    public int listType;

    public PresenterRowAdapter(Context context, int rowLayout) {
        // The superclass is given no objects. getCount and getItem read items instead, so the
        // inherited add and clear methods do not change what is shown.
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(rowLayout, parent, false);
        ListItemData item = (ListItemData) items.get(position);

        ((TextView) view.findViewById(R.id.list_content)).setText(item.getTitle(listType));
        TextView subhead = (TextView) view.findViewById(R.id.list_subhead);
        if (item.hasSubhead(listType)) {
            subhead.setText(item.getSubhead(listType));
            subhead.setVisibility(View.VISIBLE);
        } else {
            // GONE, so a row without a subhead takes no space, including when the row is recycled.
            subhead.setVisibility(View.GONE);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.list_icon);
        icon.setVisibility(item.getIconVisibility());
        if (item.hasIcon()) {
            imageLoader.displayImageWithOptions(icon, item.getIconURL(), imageOptions);
        } else {
            // Clears the image so that a recycled row does not keep the previous item's icon.
            icon.setImageDrawable(null);
        }
        return view;
    }
}
