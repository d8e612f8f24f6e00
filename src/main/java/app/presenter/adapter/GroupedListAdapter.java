/*
 * Flattens several section adapters into one list, where each section takes its adapter's count
 * plus one positions, header first. Every positional method walks sectionAdapters in insertion
 * order and subtracts each section's size until the position falls inside one section. It then
 * hands that offset minus one to the section's adapter. Header views come from headers, matched to
 * a section by its index, so headers and sectionAdapters must stay in the same order, which
 * addSection keeps.
 */
package app.presenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of sections, each a header row from headers followed by the rows of its own adapter.
 * Subclasses group their items in sections, set headers, then call addSection once per group.
 * The section titles also serve as the side index of the list.
 */
public class GroupedListAdapter extends BaseAdapter implements SectionIndexer {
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
    /**
     * The length of the longest section title, which sizes the side index.
     */
    public int maxNumberLength;

    /**
     * headers must be set before the first call. Each title must be added only once: the map keeps
     * one entry per title, while headers gains a new row on every call, so a repeated title would
     * put the two out of step.
     */
    public void addSection(String section, Adapter adapter) {
        headers.add(section);
        sectionAdapters.put(section, adapter);
        maxNumberLength = Math.max(maxNumberLength, section.length());
    }

    @Override
    public Object[] getSections() {
        return sectionAdapters.keySet().toArray(new String[0]);
    }

    /** The list position of the header of the given section. */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Example with section A of 2 rows and section B of 3 rows: A's header is at 0 and B's
        // header is at 2 + 1 = 3. An index past the last section yields the total count.
        int position = 0;
        int index = 0;
        for (Adapter adapter : sectionAdapters.values()) {
            if (index == sectionIndex) {
                return position;
            }
            position += adapter.getCount() + 1;
            index++;
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Example with the same A and B: position 5 is past A's 3 positions, which leaves 2, and 2
        // is under B's 4, so index 1 is returned. A position past the end gives the last section,
        // and a list with no sections gives 0.
        int index = 0;
        for (Adapter adapter : sectionAdapters.values()) {
            int size = adapter.getCount() + 1;
            if (position < size) {
                return index;
            }
            position -= size;
            index++;
        }
        return Math.max(index - 1, 0);
    }

    @Override
    public Object getItem(int position) {
        // Example, position 4 with A and B: A takes positions 0 to 2, which leaves 1, the first
        // row of B, so B.getItem(0) is returned. A header position returns the section title.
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
        // One view type serves all headers, and each section adds its own types, so every section
        // gets a range of types to itself.
        int total = 1;
        for (Adapter adapter : sectionAdapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Section types are shifted past the header type and past the earlier sections' types. For
        // example, if A has 2 types its rows get 1 and 2, and B's rows start at 3.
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
