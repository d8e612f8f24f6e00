/*
 * Attendee search screen whose list, search and row clicks are all delegated to a swappable
 * ExhibitorListView held in currentFilter. onCreate starts with the filter for tag "0". When any
 * attendee option is enabled in config, onCreate also attaches a FilterFooter of radio options,
 * and checking one replaces the filter through onCheckedChanged. A filter can also hand over to a
 * nested one through onAttach, which keeps the old filter in previousFilter so that Back can
 * return to it once. Each switch resets the listener, toggles the bookmark filter, clears the text
 * and restarts the search.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import app.attendee.AttendeeDaoHolder;

import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AttendeeSearchActivity extends BaseActivity2 implements ExhibitorListListener, RadioGroup.OnCheckedChangeListener {
   public AttendeeDaoHolder bookmarkStore = null;
   public ExhibitorListView currentFilter = null;
   public ExhibitorListView previousFilter = null;

   @Override
   public final void setupViews() {
      // Labels come as one string split on "@@@", and entry 16 is the title; for example, a config
      // with 10 labels yields an empty title instead of an index error.
      String[] labels = this.getConfigInfo2().getLabels().split("@@@");
      this.menuHelper = x_2.m(16, this.getConference2());
      String title;
      if(labels.length > 16) {
         title = labels[16].trim();
      } else {
         title = "";
      }

      this.menuHelper.setTitle(title);
      this.bannerLoader = (new AdBannerBuilder(this.getAppInfo(), this.contextHelper, this.cacheManager, this.getDataLoader())).build("People");
   }

   @Override
   public final List searchItems(CharSequence query) {
      // Search runs inside the current filter, together with the bookmark store and the inherited
      // bookmarkFilterEnabled flag.
      return this.currentFilter.searchItems(query, this.bookmarkStore, this.bookmarkFilterEnabled);
   }

   @Override
   public final boolean hasSearchHolder() {
      return true;
   }

   @Override
   public final boolean hasBookmarkFilter() {
      return true;
   }

   @Override
   public final boolean hasSessionInfoBar() {
      return false;
   }

   @Override
   public final boolean isPresentationSearch() {
      return true;
   }

   @Override
   public final void onSearchResults(List items) {
      // The adapter is rebuilt from currentFilter, so it reflects whichever filter is active when
      // the results arrive.
      this.setListAdapter(this.currentFilter.createAdapter(this));
   }

   @Override
   public final void onBackPressed() {
      // Only one step of history is kept: after previousFilter is restored it is set to null, so
      // the next Back goes to the base class. Back also falls through when the current filter is
      // not filtering.
      if(this.currentFilter.isFiltering() && this.previousFilter != null) {
         ExhibitorListView previous = this.previousFilter;
         this.previousFilter = null;
         this.currentFilter = previous;
         previous.setListener(this);
         this.startSearch(this.filterText);
      } else {
         super.onBackPressed();
      }

   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // The outgoing filter is refreshed before it is replaced; choosing tag "0" drops
      // previousFilter, so Back cannot return to a nested filter from the starting tag.
      this.currentFilter.refresh();
      String tag = (String)group.findViewById(checkedId).getTag();
      String eventId = this.getConference2().getEventId();
      this.currentFilter = com.bumptech.glide.c_2.i(this.getConference2(), tag, eventId);
      if(tag.equals("0")) {
         this.previousFilter = null;
      }

      this.currentFilter.setListener(this);
      if(this.currentFilter.hasBookmark()) {
         this.showBookmarkFilter();
      } else {
         this.hideBookmarkFilter();
      }

      this.clearFilterText();
      this.startSearch(this.filterText);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // Both fields are assigned before super.onCreate, so the filter for tag "0" already exists
      // while the base setup runs.
      this.bookmarkStore = new AttendeeDaoHolder(this.getApplicationContext());
      String eventId = this.getConference2().getEventId();
      this.currentFilter = com.bumptech.glide.c_2.i(this.getConference2(), "0", eventId);
      super.onCreate(bundle);
      // The footer is built only if at least one of the five attendee options is enabled;
      // otherwise no radio group is attached.
      if(this.getConfigInfo2().showAttendeeCity() || this.getConfigInfo2().showAttendeeCountry() || this.getConfigInfo2().showAttendeeOrg() || this.getConfigInfo2().showAttendeeState() || this.getConfigInfo2().showAttendeeSpecialty()) {
         FilterFooterConfig config = new FilterFooterConfig(this);
         config.radioStyle = this.getConfigInfo2().getHomeScreenVersion();
         config.setSelectedColor(this.getConfigInfo2().getNavFgColor());
         config.setUnselectedColor(this.getConfigInfo2().getNavBgColor());
         config.listener = this;
         config.anchorView = this.findViewById(R.id.holder);
         config.parent = (ViewGroup)this.findViewById(R.id.default_search_layout);
         LinkedHashMap optionMap = new LinkedHashMap();
         // alternating entries: filter tag followed by its label
         ArrayList entries = new ArrayList(6);
         entries.add("0");
         entries.add(this.getString(R.string.nameaz));
         if(this.getConfigInfo2().showAttendeeOrg()) {
            entries.add("8");
            entries.add(this.getString(R.string.orgaz));
         }

         if(this.getConfigInfo2().showAttendeeCity()) {
            entries.add("4");
            entries.add(this.getString(R.string.city));
         }

         if(this.getConfigInfo2().showAttendeeState()) {
            entries.add("2");
            entries.add(this.getString(R.string.state));
         }

         if(this.getConfigInfo2().showAttendeeCountry()) {
            entries.add("1");
            entries.add(this.getString(R.string.country));
         }

         if(this.getConfigInfo2().showAttendeeSpecialty()) {
            entries.add("16");
            entries.add(this.getString(R.string.specialty));
         }

         // Entries are added as tag/label pairs, so the list length is always even and index + 1
         // is in range for each even index. For example, with org and city on, entries is [0,
         // name, 8, org, 4, city] and optionMap keeps three options in that order.
         int index = 0;

         while(index < entries.size()) {
            try {
               if(index % 2 == 0) {
                  optionMap.put(((String)entries.get(index)).trim(), ((String)entries.get(index + 1)).trim());
               }

               index += 1;
               continue;
            } catch (ArrayIndexOutOfBoundsException e) {
            }

            break;
         }

         config.options = optionMap;
         (new FilterFooter(config)).attach();
      }

   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // Row clicks are handled by the active filter, which receives this activity and the
      // position.
      this.currentFilter.bindRow(this, position);
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.searching = true;
   }

   @Override
   public final void onAttach(ExhibitorListView filter) {
      // The old filter is detached and remembered, overwriting any earlier previousFilter, so
      // nested attaches still allow only one Back step.
      this.currentFilter.setListener(null);
      this.previousFilter = this.currentFilter;
      this.currentFilter = filter;
      filter.setListener(this);
      if(this.currentFilter.hasBookmark()) {
         this.showBookmarkFilter();
      } else {
         this.hideBookmarkFilter();
      }

      this.clearFilterText();
      this.startSearch(this.filterText);
   }
}
