/*
 * Keeps two list levels in currentFilter and previousFilter. A footer radio button replaces the
 * current grouping and drops any saved level, onAttach pushes a nested list and saves the old one,
 * and Back restores that level once. Every change goes through showFilterState, which toggles the
 * bookmark filter and reruns the search through the current filter against userStore. The factory
 * and the first list are built before super.onCreate, so base-class calls made during it find
 * them.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.base.BaseActivity2;

import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;
import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;
import app.users.filter.FilterRequestManager;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * App user list whose grouping (name, organization, city, state or country, as the attendee list
 * offers them) is picked through the footer radio buttons. A group opens a nested list, and Back
 * returns one level from it.
 */
public class AppUserSearchActivity extends BaseActivity2 implements ExhibitorListListener, RadioGroup.OnCheckedChangeListener {
	public AppUserDataManager userStore = null;
	public FilterRequestManager filterFactory = null;
	public ExhibitorListView currentFilter = null;
	public ExhibitorListView previousFilter = null;

	@Override
	public final void setupViews() {
		// Only the ad banner is built here; the list itself comes from the search results.
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("People");
	}

	@Override
	public final List searchItems(CharSequence searchText) {
		// The search runs on whichever level is current, with the bookmark toggle passed along.
		return currentFilter.searchItems(searchText, userStore, bookmarkFilterEnabled);
	}

	@Override
	public final void onSearchResults(List itemList) {
		// The current filter supplies the adapter for the new results.
		setListAdapter(currentFilter.createAdapter(this));
	}

	@Override
	public final boolean hasSearchHolder() {
		return true;
	}

	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return currentFilter.hasBookmark();
	}

	@Override
	public final void onBackPressed() {
		// Back pops a level only when the current list is a filtered one and a saved level exists.
		// Just one level is kept, so a second Back leaves the screen.
		if (currentFilter.isFiltering() && previousFilter != null) {
			currentFilter = previousFilter;
			previousFilter = null;
			// The restored list gets this activity back as its listener, because onAttach cleared
			// it.
			currentFilter.setListener(this);
			showFilterState();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outgoing grouping is refreshed before it is replaced.
		currentFilter.refresh();
		// Each radio button's tag is the grouping key handed to the factory, matching the option
		// keys set in onCreate.
		String tag = (String) group.findViewById(checkedId).getTag();
		currentFilter = filterFactory.createFilter(tag);
		// A new grouping starts a fresh level, so Back from it has nothing to return to.
		previousFilter = null;
		currentFilter.setListener(this);
		showFilterState();
	}

	@Override
	public final void onAttach(ExhibitorListView filter) {
		// The outgoing list is detached before it is saved, so only the current list has this
		// activity as its listener.
		currentFilter.setListener(null);
		previousFilter = currentFilter;
		currentFilter = filter;
		filter.setListener(this);
		showFilterState();
	}

	/** Shows the bookmark filter where the list has one and searches again. */
	public final void showFilterState() {
		if (currentFilter.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}
		startSearch(filterText);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The name list is set up before super.onCreate, which asks it about the bookmark filter.
		userStore = new AppUserDataManager(getApplicationContext());
		filterFactory = new FilterRequestManager(getConference2(), false, new UserRoleChecker(
				EventScribeApplication.getAccountDetails().getRole(), getConfigInfo2().getEventJson().getBoostSettings()));
		currentFilter = filterFactory.createFilter("0");
		currentFilter.setListener(this);
		super.onCreate(savedInstanceState);
		// The footer appears only if at least one grouping besides names is enabled; with none,
		// the list stays on the name grouping.
		if (getConfigInfo2().showAttendeeOrg() || getConfigInfo2().showAttendeeCity()
				|| getConfigInfo2().showAttendeeState() || getConfigInfo2().showAttendeeCountry()) {
			FilterFooterConfig config = new FilterFooterConfig(this);
			config.radioStyle = getConfigInfo2().getHomeScreenVersion();
			config.setSelectedColor(getConfigInfo2().getNavFgColor());
			config.setUnselectedColor(getConfigInfo2().getNavBgColor());
			config.listener = this;
			config.anchorView = findViewById(R.id.holder);
			config.parent = (ViewGroup) findViewById(R.id.default_search_layout);
			// LinkedHashMap keeps insertion order, so the buttons appear in the order added. Key
			// "0" matches the list created before super.onCreate.
			LinkedHashMap<String, String> options = new LinkedHashMap<>();
			options.put("0", getString(R.string.nameaz));
			if (getConfigInfo2().showAttendeeOrg()) {
				options.put("8", getString(R.string.orgaz));
			}
			if (getConfigInfo2().showAttendeeCity()) {
				options.put("4", getString(R.string.city));
			}
			if (getConfigInfo2().showAttendeeState()) {
				options.put("2", getString(R.string.state));
			}
			if (getConfigInfo2().showAttendeeCountry()) {
				options.put("1", getString(R.string.country));
			}
			config.options = options;
			new FilterFooter(config).attach();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The current filter handles the tapped row at its position in that list.
		currentFilter.bindRow(this, position);
	}
}
