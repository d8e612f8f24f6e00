package app.presenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of sections, each a header row from headers followed by the rows of its own adapter.
 * Subclasses group their items in sections, set headers, then call addSection once per group.
 */
public class GroupedListAdapter extends BaseAdapter {
    public static final int TYPE_SECTION_HEADER = 0;

    /**
     * The items of each section by its title, filled by the subclass.
     */
    public final HashMap sections = new HashMap();
    /**
     * The row adapter of each section, in the order the sections were added.
     */
    public final Map<String, Adapter> sectionAdapters = new LinkedHashMap<>();
    /**
     * Makes the header rows; holds the section titles in the order added.
     */
    public ArrayAdapter headers;

    public void addSection(String section, Adapter adapter) {
        headers.add(section);
        sectionAdapters.put(section, adapter);
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Adapter> entry : sectionAdapters.entrySet()) {
            int size = entry.getValue().getCount() + 1;
            if (position == 0) {
                return entry.getKey();
            }
            if (position < size) {
                return entry.getValue().getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sectionAdapters.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter adapter : sectionAdapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Adapter adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return headers.getView(sectionIndex, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionIndex++;
        }
        return null;
    }
}
