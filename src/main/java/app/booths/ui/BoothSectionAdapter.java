/*
 * Builds grouped list adapters whose sections are keyed by a heading string. The first constructor
 * groups plain strings by their upper-cased first letter and backs each section with an
 * HtmlListAdapter. The second groups BoothData either by booth-number range or by name initial,
 * orders the keys with BoothOrderComparator and backs each section with an ExhibitorListAdapter.
 * Both fill the inherited sections map and headers adapter, then register each grouped list
 * through addSection.
 */
package app.booths.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import app.cli.BoothOrderComparator;
import app.db.CommonUtils;
import app.exhibitor.list.ExhibitorListAdapter;
import app.image2.ImageLoaderManager;
import app.presenter.adapter.HtmlListAdapter;
import app.presenter.adapter.GroupedListAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import app.util.StringUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BoothSectionAdapter extends GroupedListAdapter {
    public ArrayList items;

    public BoothSectionAdapter(Context context, int rowLayout, List valueList) {
        String currentSection = "";
        this.items = new ArrayList();
        for (Object value : valueList) {
            String s = (String) value;
            // NFD splits accented letters into a base letter plus a combining mark, so "Émile"
            // starts with "E" and lands in section "E" beside unaccented names. The stored items
            // keep that decomposed form.
            this.items.add(Normalizer.normalize(s, Normalizer.Form.NFD));
        }
        this.headers = new ArrayAdapter(context, R.layout.list_header_dark);
        // Group items by their upper-cased first letter
        for (int i = 0; i < this.items.size(); i++) {
            // An empty item joins the section of the item before it; an empty first item, with no
            // section yet, is skipped.
            if (!(this.items.get(i) == null || ((String) this.items.get(i)).isEmpty())) {
                currentSection = "" + ((String) this.items.get(i)).charAt(0);
            }
            currentSection = currentSection.toUpperCase();
            if (!currentSection.isEmpty()) {
                if (!this.sections.containsKey(currentSection)) {
                    List currSection = new ArrayList();
                    currSection.add((String) this.items.get(i));
                    this.sections.put(currentSection, currSection);
                } else {
                    ((List) this.sections.get(currentSection)).add(this.items.get(i));
                }
            }
        }
        for (Object value : this.sections.keySet()) {
            String bar = (String) value;
            List sectionItems = (List) this.sections.get(bar);
            HtmlListAdapter listAdapter = new HtmlListAdapter(context, rowLayout, sectionItems);
            listAdapter.items = sectionItems;
            listAdapter.itemLayout = rowLayout;
            addSection(bar, listAdapter);
        }
    }

    /**
     * Groups booths into sections by booth number (filterType 2) or by name (filterType 1).
     */
    public BoothSectionAdapter(FragmentActivity activity, List<BoothData> items, BoothKeywordRepo dao,
                               int layout, ImageLoaderManager im, boolean showBookmarked, boolean showVisited,
                               Conference c, int filterType) {
        this.items = null;

        // Copying means later changes to the caller's list do not alter items.
        this.items = new ArrayList<BoothData>(items);

        this.headers = new ArrayAdapter<BoothData>(activity, R.layout.list_header_dark);

        if (filterType == 2) {

            // Sections span tens when the sampled booth number is below 100, else hundreds
            int sectionSize = 100;
            if (this.items.size() > 0) {
                // The last booth alone decides the section width for every booth; a non-numeric
                // sample keeps the width at 100.
                BoothData sample = (BoothData) CommonUtils.getFromEnd(1, this.items);
                if (StringUtils.isNotEmpty(sample.getCompanyBoothNumber())) {
                    try {
                        // For example, a last booth numbered "85" sets the width to 10, while one
                        // numbered "120" keeps 100.
                        if (Integer.parseInt(sample.getCompanyBoothNumber()) < 100) {
                            sectionSize = 10;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }

            for ( int i = 0; i < this.items.size(); i++ ) {

                BoothData booth = (BoothData) this.items.get(i);

                String section = "0";

                String num = booth.getCompanyBoothNumber();
                if (StringUtils.isNotEmpty(num)) {
                    // "([0-9]*)" can match zero digits, and find() returns the first match, which
                    // for a number not starting with a digit is the empty string at index 0. So
                    // "A12" stays in section "0", while "245B" gives 245/100*100, i.e. "200", or
                    // "240" with width 10.
                    Matcher matcher = Pattern.compile("([0-9]*)").matcher(num);

                    if ( matcher.find() && !matcher.group(1).equals("") ) {
                        section = Integer.toString((Integer.parseInt(matcher.group(1)) / sectionSize) * sectionSize);
                    }
                }

                if ( !this.sections.containsKey(section) ) {
                    List<BoothData> addItem = new ArrayList<BoothData>();
                    addItem.add((BoothData) this.items.get(i));
                    this.sections.put(section, addItem);
                } else {
                    ((List) this.sections.get(section)).add(this.items.get(i));
                }
            }
        } else if (filterType == 1) {

            for ( int i = 0; i < this.items.size(); i++ ) {

                String section = "";

                BoothData booth = (BoothData) this.items.get(i);
                // Prefers the sort name's first character and falls back to the display name;
                // upper-casing puts "apple" and "Apple" in section "A". A filterType other than 1
                // or 2 puts no booth in any section.
                if (StringUtils.isNotEmpty(booth.getNameSort())) {
                    section += booth.getNameSort().charAt(0);
                } else {
                    section += booth.getCompanyDisplayName(false).charAt(0);
                }

                String section2 = section.toUpperCase();

                if ( !this.sections.containsKey(section2) ) {
                    List<BoothData> addItem = new ArrayList<BoothData>();
                    addItem.add((BoothData) this.items.get(i));
                    this.sections.put(section2, addItem);
                } else {
                    ((List) this.sections.get(section2)).add(this.items.get(i));
                }
            }
        }

        // Sort sections with the booth order comparator
        HashMap<String, ? extends List<Object>> sortMap = this.sections;
        // Copies the sections into a TreeMap ordered by BoothOrderComparator(8) and writes them
        // back. Keys that this comparator ranks equal collapse into one entry.
        TreeMap<String, List<Object>> tmp = new TreeMap<String, List<Object>>(sortMap);
        TreeMap<String, List<Object>> result = new TreeMap<String, List<Object>>(new BoothOrderComparator(8));
        result.putAll(tmp);
        this.sections.clear();
        this.sections.putAll(result);

        // The "@" section is sorted with BoothOrderComparator(9), added before the others, then
        // removed from the map so the loop below does not add it twice.
        if ( this.sections.containsKey("@")) {
        	List<BoothData> symbolItems = (List<BoothData>) this.sections.get("@");
        	Collections.sort(symbolItems, new BoothOrderComparator(9));
        	ExhibitorListAdapter symbolAdapter = new ExhibitorListAdapter(
        			activity, symbolItems, dao,
        			layout, im, showBookmarked, showVisited,
        			c);
			addSection("@", symbolAdapter);
			this.sections.remove("@");
        }
        
        // Each remaining key gets its own ExhibitorListAdapter over the list already grouped for
        // it, in the map's key iteration order.
        for ( Object value : this.sections.keySet() ) {
        	
        	addSection((String) value, 
        			new ExhibitorListAdapter(
        					activity, (List<BoothData>) this.sections.get(value), dao,
        					layout, im, showBookmarked, showVisited,
        					c));
        }

		List<BoothData> sortedAll = new ArrayList<BoothData>(this.items);
    }

    /**
     * Leaves items null and adds no sections.
     */
    public BoothSectionAdapter() {
    }
}
