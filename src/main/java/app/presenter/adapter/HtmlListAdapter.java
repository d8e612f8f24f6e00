/*
 * Shows a list of strings as rows whose text is parsed as HTML. getCount, getItem and getView read
 * the public items list and inflate rows from itemLayout, so both must be assigned before the list
 * first asks for rows. The list given to the constructor only reaches the ArrayAdapter superclass.
 */
package app.presenter.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;

import java.util.List;

/**
 *
 * List adapter for html-text lists of data.
 *
 */
public final class HtmlListAdapter extends ArrayAdapter {
    public List<String> items;
    public int itemLayout;

    public HtmlListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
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
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView text;
        // A null convertView means there is no row to recycle, so one is inflated and its TextView
        // cached in a TextViewHolder tag; a recycled row skips the lookup and reuses the cached
        // view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            view = inflater.inflate(itemLayout, parent, false);

            text = view.findViewById(R.id.list_content);
            TextViewHolder holder = new TextViewHolder();
            holder.textView = text;
            view.setTag(holder);
        } else {
            TextViewHolder holder = (TextViewHolder)view.getTag();
            text = holder.textView;
        }

        final String item = items.get(position);
        text.setText(Html.fromHtml(item));

        return view;
    }
}
