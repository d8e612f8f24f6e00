/*
 * Adapter for the category rows inside one letter section of the category list. It serves rows
 * from its own items list rather than from ArrayAdapter's storage, so items, rowLayout and
 * showFindIcon must be set before the list asks for rows.
 */
package app.exhibitor.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;

import java.util.List;

public final class CategoryHeaderAdapter extends ArrayAdapter {
    public boolean showFindIcon;
    public int rowLayout;
    public List items;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Items are cast to String, so the list may hold only category names.
        return (String) this.items.get(position);
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        ImageView findIcon;
        TextView content;
        String category;
        // A fresh row is inflated and its two child views are cached in a RowViewHolder tag; a
        // recycled row reuses that tag instead of searching its children again.
        if (view == null) {
            view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.rowLayout, parent, false);
            findIcon = (ImageView) view.findViewById(R.id.find_exhibitor);
            content = (TextView) view.findViewById(R.id.list_content);
            RowViewHolder resHolder = new RowViewHolder();
            resHolder.icon = (findIcon);
            resHolder.content = (content);
            view.setTag(resHolder);
        } else {
            RowViewHolder resHolder = (RowViewHolder) view.getTag();
            findIcon = resHolder.icon;
            content = resHolder.content;
        }
        content.setText(category = (String) this.items.get(pos));
        if (this.showFindIcon) {
            // A new listener is set on each bind, so a recycled row's icon posts the category it
            // now shows, not the one it held before.
            findIcon.setOnClickListener(new CategoryClickListener(category));
        } else {
            findIcon.setVisibility(View.GONE);
        }

        return view;
    }

    public CategoryHeaderAdapter(Context ctx, int row) {
        super(ctx, row);
    }
}
