/*
 * Shows one "more info" entry, chosen by the MENUID intent extra, as a searchable list of elements
 * styled with the entry's colours. onCreate looks the entry up, parses its colours with fallbacks,
 * and colours the search bar and the list. searchItems builds rows from the entry's filtered
 * elements, and onSearchResults installs a new adapter for them. A click is resolved against
 * filteredElements, the rows shown at that moment, and handled by element type: HTML rows toggle
 * expansion, links and PDFs open a web view, and actions go to FeedActivity.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.AdBannerBuilder;

import app.work.AnalyticsTracker;
import app.work.ContainerWorkBuilder;

import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.feed.FeedActivity;

import app.dao.EventEntityDao;

import app.helpers.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui2.MoreInfoAdapter;
import app.ui2.MoreInfoItem;

import app.util.StringUtils;
import app.helpers.DeviceInfo;

public class MoreInfoActivity extends BaseActivity2 {
	/**
	 * Entry ID from the MENUID extra: 0 when the extra is absent, and -1 if reading it throws.
	 */
	public int menuId;

	public int backgroundColor;
	public int foregroundColor;
	public int bucketForegroundColor;
	public int bucketBackgroundColor;
	public int bucketDividerColor;

	public ArrayList<MoreInfoElement> elements = null;
	/**
	 * Rows currently in the list; onSearchResults sets it and onItemClick indexes into it.
	 */
	public ArrayList<MoreInfoItem> filteredElements = null;
	public MoreInfo moreInfo = null;
	public MoreInfoData moreInfoData = null;

	public MoreInfoAdapter adapter = null;
	public ViewGroup searchHolder = null;
	
	/**
	 * Starts empty and takes the entry's title in onCreate; returned as the nav title.
	 */
	public String title = "";
	
	@Override
	public final String getNavTitle() {
		return title;
	}
	
	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}
	
	@Override
	public final boolean hasBookmarkFilter() {
		return false;
	}
	
	@Override
	public final boolean hasSearchHolder() {
		return true;
	}
	
	@Override
	public final List searchItems(CharSequence searchText) {
		// Returns an empty list while moreInfo or moreInfoData is unset, as when onCreate stopped
		// on a missing entry. A null search text is treated as "", and each matching element
		// becomes a collapsed MoreInfoItem.
		List<MoreInfoItem> elements = new ArrayList<MoreInfoItem>();

		if(moreInfo == null || moreInfoData == null){
			return elements;
		}else {
			List<MoreInfoElement> filteredInfoElements = moreInfo.getAllElementsFiltered(searchText == null ? "" : searchText.toString(), menuId);
			
			for(MoreInfoElement element : filteredInfoElements ) {
				MoreInfoItem item = new MoreInfoItem();
				item.setExpanded(false);
				item.setElement(element);
				elements.add(item);
			}
			
			return elements;
		}
	}

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(25, getConference2());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("More Info"); 
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			menuId = getIntent().getIntExtra("MENUID", 0);
		} catch (Exception e) {
			menuId = -1;
		}
		
		moreInfo = getConfigInfo2().getMoreInfo();
		
		// With no configuration, or no entry for this ID, an error message is shown and the rest
		// of setup is skipped, which leaves moreInfoData null.
		if(moreInfo == null || moreInfo.getInfoForId(menuId) == null){
			DeviceInfo.showMessage(this, getString(R.string.data_load_error));
			return;
		}
		
		moreInfoData = moreInfo.getInfoForId(menuId);
		// Each colour falls back to its first argument when the configured value can't be used.
		// The container defaults to a black background with white text, and the buckets to a white
		// background with black text and divider.
		backgroundColor = DeviceInfo.parseColorOrDefault(Color.BLACK, moreInfoData.getBackGroundColor());
		foregroundColor = DeviceInfo.parseColorOrDefault(Color.WHITE, moreInfoData.getForegroundColor());
		bucketBackgroundColor = DeviceInfo.parseColorOrDefault(Color.WHITE,
				moreInfoData.getBucketBackgroundColor());
		bucketForegroundColor = DeviceInfo.parseColorOrDefault(Color.BLACK,
				moreInfoData.getBucketForegroundColor());
		bucketDividerColor = DeviceInfo.parseColorOrDefault(Color.BLACK,
				moreInfoData.getBucketDividerColor());

		title = moreInfoData.getTitle();
		
		
		// Looked up only when not already set.
		if(searchHolder == null)
			searchHolder = (ViewGroup) findViewById(R.id.search_holder);
		searchHolder.setBackgroundColor(backgroundColor);

		if(searchBox == null)
			searchBox = (EditText) findViewById(R.id.search_box);
		// Index 0 of getCompoundDrawables is the left drawable, the search hint icon, which is
		// tinted with the foreground colour.
		Drawable hintIcon = searchBox.getCompoundDrawables()[0];
		hintIcon.setTint(foregroundColor);
		
		if(searchBox == null)
			searchBox = (EditText) findViewById(R.id.search_box);
		searchBox.setTextColor(foregroundColor);

		searchHolder.setPadding(5, 10, 5, 10);
		
		RelativeLayout defaultSearchBox = (RelativeLayout) findViewById(R.id.default_search_layout);
		defaultSearchBox.setBackgroundColor(bucketBackgroundColor);

		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		getListView().setLayoutParams(params);
		// When the divider drawable loads, it is tinted with the bucket divider colour in OVERLAY
		// mode, and the list draws it 3 pixels tall.
		Drawable divider = getDrawable(R.drawable.vertical_divider);
		
		if (divider != null) {
			divider.setColorFilter(bucketDividerColor, PorterDuff.Mode.OVERLAY);
		}
		getListView().setDivider(divider);
		getListView().setDividerHeight(3);

		// The full, unfiltered list of elements for this entry.
		elements = moreInfoData.getElements();
	}
	
	@Override
	public final void onSearchResults(List filteredItems) {
		// The cast requires the caller to pass an ArrayList; the list is kept so that clicks can
		// map positions back to elements.
		filteredElements = (ArrayList<MoreInfoItem>) filteredItems;
		setListAdapter(getViewAdapter(filteredElements));
	}
	
	/**
	 * Each call creates a new adapter and stores it in the field, so invertExpandedFlag in
	 * onItemClick acts on the adapter last installed in the list.
	 */
	private MoreInfoAdapter getViewAdapter(ArrayList<MoreInfoItem> elements) {
		adapter = new MoreInfoAdapter(this,
				R.layout.event_more_info_row);
		adapter.setItems(elements);
		adapter.setContainerColor(backgroundColor);
		adapter.setBodyAndFontColor(foregroundColor);
		adapter.setBucketBackgroundColor(bucketBackgroundColor);
		adapter.setTitleColor(bucketForegroundColor);

		return adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Each position is looked up in filteredElements, the rows currently shown.
		MoreInfoElement item = filteredElements.get(position).getElement();

		switch (item.getInfoElementType()) {
			// Toggles expansion of that row in place.
			case HTML:
				adapter.invertExpandedFlag(position);
				break;
			// Link and PDF elements both pass the element's text to WebviewActivity.
			case Link:
			case PDF:
				startActivity(WebviewActivity.newIntent(this, item.getText(), true, false));
				break;
			case Action:
				// For each action click, an analytics tracker for this event is built and handed,
				// with the account details and config, to FeedActivity, which handles the element.
				AnalyticsTracker t = new AnalyticsTracker(
						20,
						new EventEntityDao(getApplicationContext(), 13),
						getConference2().getEventId());
				new FeedActivity(this, new ContainerWorkBuilder(getConference2()), EventScribeApplication.getAccountDetails(), t, getConfigInfo2(), 10)
						.handleElement(item);
				break;
			default:
				break;
		}
	}
}
