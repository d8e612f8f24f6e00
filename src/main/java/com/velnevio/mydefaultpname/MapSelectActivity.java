/*
 * Lists the event's maps in a plain ArrayAdapter. The base activity calls searchItems, which loads
 * MapData rows matching the account's client and event IDs and stores them in the maps field.
 * onSearchResults then displays that field rather than its argument. Search holder, session info
 * bar and bookmark filter are all switched off.
 */
package com.velnevio.mydefaultpname;

import app.db.SearchFilter;

import app.dao.EventEntityDao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.maps.MapData;

import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseActivity2 {

	public EventEntityDao loader = null;

	public List maps = new ArrayList<>();


	@Override
	public final void setupViews() {
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
	}

	@Override
	public final List searchItems(CharSequence p1) {
		SearchFilter searchFilter = new SearchFilter();
		searchFilter.putCourseField("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		searchFilter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		// Replaces the field, so onSearchResults and onItemClick work with the latest query
		// result.
		maps = loader.queryList(searchFilter);
		return maps;
	}

	@Override
	public final boolean hasSearchHolder() {
		return false;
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
	public final void onSearchResults(List items1) {
		List mapsTitles = maps;
		// ArrayAdapter fills the list_content view of each row with that MapData's toString()
		// text.
		ArrayAdapter<MapData> adapter = new ArrayAdapter<>(this, R.layout.menu_list_row, R.id.list_content, mapsTitles);
		setListAdapter(adapter);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Created after super.onCreate. searchItems needs this loader to be non-null.
		loader = new EventEntityDao(this, 1);

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MapData md = (MapData) maps.get(position);
	}
}
