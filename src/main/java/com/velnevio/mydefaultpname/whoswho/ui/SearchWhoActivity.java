package com.velnevio.mydefaultpname.whoswho.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;

import h9.SearchSuggestionHelper;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import ia.PreferenceStore;

import java.util.List;

import app.util.StringUtils;

import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;

public class SearchWhoActivity extends BaseActivity2 implements ExhibitorListListener, RadioGroup.OnCheckedChangeListener {
	public SearchSuggestionHelper suggestionHelper = null;

	/**
	 * The list mode currently displayed.
	 */
	public ExhibitorListView currentMode = null;
	
	/**
	 * The previously displayed list mode, restored on back press.
	 */
	public ExhibitorListView previousMode = null;

	@Override
	public final boolean hasBookmarkFilter() {
		// Needs currentMode to be set. onCreate assigns it before anything else runs.
		return currentMode.hasBookmark();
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
	public final boolean hasSearchHolder() {
		return true;
	}

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2()); 
		menuHelper.setTitle(currentMode.getTitle());
		
		bannerLoader =	new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("People");
	}

	@Override
	public final List searchItems(CharSequence cs) {
		return currentMode.searchItems(cs, suggestionHelper, bookmarkFilterEnabled);
	}
	
	@Override
	public final void onSearchResults(List results) {
		setListAdapter(currentMode.createAdapter(this));
	}

	@Override
	public final void onBackPressed() {
		// Back only steps out of a filtered list that was reached through onAttach. Otherwise it
		// leaves the activity.
		if (currentMode.isFiltering() && previousMode != null) {
			currentMode = previousMode;
			previousMode = null;
			currentMode.setListener(this);
			startSearch(filterText);
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup view, int radioButtonId) {
		// The outgoing mode is refreshed before it is replaced.
		currentMode.refresh();
		
		RadioButton selectedButton = (RadioButton) view.findViewById(radioButtonId);
		
		// Get the tag to determine the list that should be loaded
		String tag = (String) selectedButton.getTag();

		// Extract the Search Exhibitor List
		currentMode = PreferenceStore.create(getConference2(), tag, selectedButton.getText().toString());		
		
		// Clear the previous mode
		if (tag.equals("0"))
		{
			previousMode = null;
		}

		// Attach listener to new adapter
		currentMode.setListener(this);

		// Update the title
		if (getSupportActionBar() != null) 
		{
			setActionBarTitle(currentMode.getTitle());
		}
		
		// Check if we should show the filter menu or not
		if (currentMode.hasBookmark()) 
		{		
			showBookmarkFilter();
		}
		else 
		{
			hideBookmarkFilter();
		}
	
		// Update the search options
		clearFilterText();
		
		// Reload the metadata and results for the displayed list
		startSearch(filterText);
	}
	
	@Override
	public final void onAttach(ExhibitorListView attachedTo) {
		// Detaching the old mode first means only the new mode reports back to this activity.
		this.currentMode.setListener(null);
		// The mode being left is kept so onBackPressed can restore it.
		previousMode = currentMode;
		currentMode = attachedTo;
		currentMode.setListener(this);
		
		// Check if we should show the filter menu or not
		if (currentMode.hasBookmark()) {		
			showBookmarkFilter();
		} else {
			hideBookmarkFilter();
		}
	
		// Update the search options
		clearFilterText();
		
		// Reload the metadata and results for the displayed list
		startSearch(filterText);		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Setup the list adapter
		currentMode = PreferenceStore.create(getConference2(), "0", getConference2().getConfig().getWhosWhoLabel());
		super.onCreate(savedInstanceState);	
		suggestionHelper = new SearchSuggestionHelper(getApplicationContext(), getConference2());
			
		// Add the filter options when filters are configured
		if (StringUtils.isNotEmpty(getConfigInfo2().getWhosWhoFilters())) {

			FilterFooterConfig filterFooterConfig = new FilterFooterConfig(this);
			filterFooterConfig.radioStyle = getConfigInfo2().getHomeScreenVersion();
			filterFooterConfig.setSelectedColor(getConfigInfo2().getNavFgColor());
			filterFooterConfig.setUnselectedColor(getConfigInfo2().getNavBgColor());
			filterFooterConfig.listener = this;
			filterFooterConfig.anchorView = findViewById(R.id.holder);
			filterFooterConfig.parent = (ViewGroup) findViewById(R.id.default_search_layout);
			filterFooterConfig.options = getConfigInfo2().getWhoFilterMap();
			new FilterFooter(filterFooterConfig).attach();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		currentMode.refresh();
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View row, int position, long id) {
		currentMode.bindRow(this, position);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Makes sure the list is reloaded when the screen comes back into view.
		searching = true;
	}	
}
