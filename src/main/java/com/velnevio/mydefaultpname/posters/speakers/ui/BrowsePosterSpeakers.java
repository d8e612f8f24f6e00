/*
 * Lists poster presenters and lets the user narrow them, with one ExhibitorListView at a time as
 * the current browse mode that runs searches, builds the list adapter, decides bookmark visibility
 * and handles row taps. Footer radio buttons swap the mode by tag, while onAttach drills into a
 * new mode and keeps the old one so back can return to it once. The selected footer tag survives
 * recreation through the saved instance state and preselects the footer.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;
import app.filter.PosterPresenterFilter;

import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import java.util.List;

import labels.LabelProvider;

import app.util.StringUtils;

/**
 * Shows the list of poster speakers (presenters) for browsing.
 */

public class BrowsePosterSpeakers extends BaseActivity2 implements 
	ExhibitorListListener,
	RadioGroup.OnCheckedChangeListener {

	public LabelProvider labelAdapter = null;
	public PosterPresenterDao presenterLoader = null;
	public ExhibitorListView currentBrowseMode = null;
	public ExhibitorListView previousBrowseMode = null;
	public String selectedFooterTag = null;

	@SuppressWarnings("rawtypes")
	@Override
	public final List searchItems(CharSequence constraint) {
		return currentBrowseMode.searchItems(constraint, presenterLoader, bookmarkFilterEnabled);
	}

	@Override
	public final void setupViews() {
		labelAdapter = new LabelProvider(getConfigInfo2().getLabels());
		(menuHelper = x_2.m(16, getConference2())).setTitle(labelAdapter.getLabel(4));
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
				.build("People");
	}
	

	@Override
	public final boolean hasBookmarkFilter() {
		return currentBrowseMode.hasBookmark();
	}

	@Override
	public final boolean hasSearchHolder() {
		return true;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onSearchResults(List items) {
		// A new adapter from the current mode replaces the list's adapter after each search.
		setListAdapter(currentBrowseMode.createAdapter(this));
	}

	@Override
	public final boolean isPresentationSearch() {
		return true;
	}
		
	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}

	
	@Override
	public final void onBackPressed() {
		//intercept the filtering behavior for our footer
		if (currentBrowseMode.isFiltering() && previousBrowseMode != null) {
			currentBrowseMode = previousBrowseMode;
			previousBrowseMode = null;
			currentBrowseMode.setListener(this);
			startSearch(filterText);
		} else {
			super.onBackPressed();
		}
	}


	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outgoing mode is refreshed before being replaced by the mode built for the checked
		// button's tag.
		currentBrowseMode.refresh();
		View button = group.findViewById(checkedId);
		String tag = (String)button.getTag();
		ExhibitorListView browseMode = PosterPresenterFilter.createForTag(tag, getConference2().getEventId());
		currentBrowseMode = browseMode;
		// Tag "0" is the mode onCreate starts with; choosing it drops the remembered mode, while
		// other tags keep it.
		if ("0".equals(tag)) {
			previousBrowseMode = null;
		}
		// Stored so onSaveInstanceState can save it and the footer can preselect it after
		// recreation.
		selectedFooterTag = tag;
		browseMode.setListener(this);
		if (browseMode.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}
		clearFilterText();
		startSearch(filterText);
	}
	
	/**
	 * Switches to the given browse mode, remembering the current one so that
	 * back can return to it.
	 */
	@Override
	public final void onAttach(ExhibitorListView newView) {
		// The old mode's listener is detached before it is remembered, so only the new mode
		// reports to this screen.
		currentBrowseMode.setListener(null);
		previousBrowseMode = currentBrowseMode;
		currentBrowseMode = newView;
		
		currentBrowseMode.setListener(this);
		if (currentBrowseMode.hasBookmark()) {
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}
		// Filter text is cleared before searching, so the new mode starts unfiltered.
		clearFilterText();
		startSearch(filterText);
		
	}
		
	@Override
	public final void onCreate(Bundle savedInstanceState) {		
		// Assigned before super.onCreate so methods here that dereference currentBrowseMode find a
		// mode from the start; a restored footer tag does not change this starting mode.
		currentBrowseMode = PosterPresenterFilter.createForTag("0", getConference2().getEventId());
	
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			selectedFooterTag = savedInstanceState.getString("selectedFooter");
		}
		
		presenterLoader = new PosterPresenterDao(getApplicationContext(), getConference2());
		// The footer is built only when the config defines poster presenter filters; its buttons
		// report to onCheckedChanged through config.listener.
		if (StringUtils.isNotEmpty(getConfigInfo2().getPosterPresenterFilters())) {
			FilterFooterConfig config = new FilterFooterConfig(this);
			config.radioStyle = getConfigInfo2().getHomeScreenVersion();
			config.setSelectedColor(getConfigInfo2().getNavFgColor());
			config.setUnselectedColor(getConfigInfo2().getNavBgColor());
			config.listener = this;
			config.anchorView = findViewById(com.velnevio.csievents.R.id.holder);
			config.parent = (ViewGroup)findViewById(com.velnevio.csievents.R.id.default_search_layout);
			config.options = getConfigInfo2().getPosterPresenterFilterMap();
			config.selectedValue = selectedFooterTag;
			FilterFooter footer = new FilterFooter(config);
			footer.attach();
		}			
		
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		currentBrowseMode.refresh();
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentBrowseMode.bindRow(this, position);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		searching = true;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreate and passed to the footer as its selected value.
		outState.putString("selectedFooter", selectedFooterTag);
	}
}
