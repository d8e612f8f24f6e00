/*
 * Groups a list into sections, gives each section its own row adapter and registers it with
 * addSection. One constructor takes category strings, keys them by first letter and uses
 * CategoryHeaderAdapter rows with the find icon shown. The other takes ListItemData entries, keys
 * them by their upper-cased getHeader(4) text and uses PresenterRowAdapter rows with the given
 * image options. In both, a key whose first character falls outside A to Z after upper-casing is
 * replaced by "@".
 */
package app.exhibitor.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.csievents.R;

import app.presenter.adapter.GroupedListAdapter;
import app.presenter.adapter.PresenterRowAdapter;
import app.listitems.ListItemData;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExhibitorSectionedAdapter extends GroupedListAdapter {
    public final List items;

    public ExhibitorSectionedAdapter(FragmentActivity activityContext, List speakerKeywords) {
        this.items = speakerKeywords;
        this.headers = new ArrayAdapter<String>(activityContext, R.layout.list_header_dark);
        for (int i = 0; i < speakerKeywords.size(); i++) {
            // Each keyword needs at least one character, since charAt(0) is read. "apparel" goes
            // under "A"; "3D printing" starts with '3', below 'A', and "éclair" becomes "É", above
            // 'Z', so both go under "@".
            String newStr = "" + ((String) this.items.get(i)).charAt(0);
            newStr = newStr.toUpperCase();
            if (newStr.charAt(0) > 'Z' || newStr.charAt(0) < 'A') {
                newStr = "@";
            }
            // The first entry for a key starts a new list and later ones are appended, so entries
            // keep their input order within a section.
            if (!this.sections.containsKey(newStr)) {
                List l = new ArrayList();
                l.add((String) speakerKeywords.get(i));
                this.sections.put(newStr, (List) l);
            } else {
                ((List)this.sections.get(newStr)).add(speakerKeywords.get(i));
            }
        }
        // Sections are added in whatever order the sections map iterates its keys.
        Iterator keys = this.sections.keySet().iterator();
        while (keys.hasNext()) {
            String next = (String) keys.next();
            speakerKeywords = (List) this.sections.get(next);
            CategoryHeaderAdapter adapter = new CategoryHeaderAdapter(activityContext, R.layout.exhibitor_category_row);
            adapter.showFindIcon = true;
            adapter.rowLayout = R.layout.exhibitor_category_row;
            adapter.items = speakerKeywords;
            addSection(next, adapter);
        }
    }

    public ExhibitorSectionedAdapter(Context activityContext, List speakers, ImageOptions options) {
        this.items = speakers;
        this.headers = new ArrayAdapter(activityContext, R.layout.list_header_dark);
        for (int i = 0; i < this.items.size(); i++) {
            // The header is upper-cased after the null check, so a null header is skipped.
            String newStr = ((ListItemData)this.items.get(i)).getHeader(4);
            // An empty header is skipped as well, so such entries appear in no section.
            if (newStr != null && newStr.length() > 0) {
                newStr = newStr.toUpperCase();
                // Unlike the first constructor, the key is the whole upper-cased header, not just
                // its first character: "b" keys "B" while "ab" keys "AB"; only a first character
                // outside A to Z turns it into "@".
                if (newStr.charAt(0) > 'Z' || newStr.charAt(0) < 'A') {
                    newStr = "@";
                }
                if (!this.sections.containsKey(newStr)) {
                    List l = new ArrayList();
                    l.add(this.items.get(i));
                    this.sections.put(newStr, l);
                } else {
                    ((List)this.sections.get(newStr)).add(this.items.get(i));
                }
            }
        }

        Iterator keys = this.sections.keySet().iterator();

        while (keys.hasNext()) {
            String next = (String) keys.next();
            List speakers2 = (List) this.sections.get(next);
            PresenterRowAdapter adapter = new PresenterRowAdapter(activityContext, R.layout.poster_presenter_row);
            adapter.imageOptions = null;
            adapter.imageLoader = null;
            adapter.enabled = true;
            adapter.items = speakers2;
            adapter.inflater = (LayoutInflater) activityContext.getSystemService("layout_inflater");
            adapter.rowLayout = R.layout.poster_presenter_row;
            // All section adapters share the options passed in and the loader from
            // ImageLoaderFactory.getFactory(0).
            adapter.imageLoader = ImageLoaderFactory.getFactory(0);
            adapter.listType = 101;
            adapter.imageOptions = options;
            addSection(next, adapter);
        }
    }
}
