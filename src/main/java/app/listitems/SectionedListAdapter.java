/*
 * Groups list entries into sections by the location each reports once wrapped by the given
 * ListItem, and adds one ESListableAdapter per location. The main constructor fills it at once
 * using the dark header layout; the no-argument constructor leaves it empty until populate is
 * called.
 */
package app.listitems;

import android.widget.ArrayAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;

import app.image2.ImageLoaderManager;
import app.presenter.adapter.GroupedListAdapter;
import image.cache.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class SectionedListAdapter extends GroupedListAdapter {
    public SectionedListAdapter(BaseActivity2 baseActivity2, int itemLayout, List list, ListItem listItem, ImageLoaderManager imageLoaderManager, ImageOptions imageOptions) {
        populate(baseActivity2, R.layout.list_header_dark, itemLayout, list, listItem, imageLoaderManager, imageOptions);
    }

    public final void populate(BaseActivity2 baseActivity2, int headerLayout, int itemLayout, List list, ListItem listItem, ImageLoaderManager imageLoaderManager, ImageOptions imageOptions) {
        // Headers use headerLayout, while the rows of each section use itemLayout.
        this.headers = new ArrayAdapter(baseActivity2, headerLayout);
        int index = 0;
        while (true) {
            int size = list.size();
            // Inherited map from a location to the raw entries found there.
            HashMap hashMap = this.sections;
            if (index < size) {
                // Items are grouped by location; items without one are left out
                String location = listItem.wrap(list.get(index)).getLocation();
                if (location != null && location.length() > 0) {
                    if (!hashMap.containsKey(location)) {
                        ArrayList arrayList = new ArrayList();
                        // The raw element is stored, not the wrapped item; wrap is used only to
                        // read the location.
                        arrayList.add(list.get(index));
                        hashMap.put(location, arrayList);
                    } else {
                        ((List) hashMap.get(location)).add(list.get(index));
                    }
                }
                index++;
            } else {
                // Sections follow HashMap key order, not list order. Entries stay in list order
                // within each section.
                for (String str : (Set<String>) hashMap.keySet()) {
                    addSection(str, new ESListableAdapter(baseActivity2, itemLayout, (List) hashMap.get(str), listItem, imageLoaderManager, imageOptions));
                }
                return;
            }
        }
    }

    public SectionedListAdapter() {
    }
}
