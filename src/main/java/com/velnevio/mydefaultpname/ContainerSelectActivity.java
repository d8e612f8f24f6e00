/*
 * Lets the user pick one container from a list. searchItems splits the loaded container's
 * getContainers string into parallel name and id lists and returns the names for display.
 * onItemClick uses the clicked position to fetch the id, stores it and opens
 * ContainerLoadActivity. The container is fetched before the base setup and must exist for any
 * search.
 */
package com.velnevio.mydefaultpname;

import app.db.SearchFilter;

import app.dao.EventEntityDao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerInfo;

import java.util.ArrayList;
import java.util.List;

import app.intents.Navigator;
import prefs.PreferenceStore;

public class ContainerSelectActivity extends BaseActivity2 {
	
	public ContainerInfo container = null;
	/**
	 * Parallel lists: index i of the names matches index i of the ids.
	 */
	public final ArrayList<String> containerNames = new ArrayList<String>();
	public final ArrayList<String> containerIds = new ArrayList<String>();
	
	@Override
	public final int getSearchLayoutId() {
		return R.layout.container_select;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		SearchFilter filter = new SearchFilter();
		container = (ContainerInfo) new EventEntityDao((Context) this, 6).findFirst(filter);
		
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSearchResults(List results) {
		// Results are the names from searchItems, so a list position matches the same index in
		// containerIds.
		setListAdapter(new ArrayAdapter<String>(this, R.layout.container_select_row, R.id.list_content, results));
	}
	
	@Override
	public final void setupViews() {
		menuHelper = new LeadListMenuConfig(4, this.getConference2());
		bannerLoader = new AdBannerBuilder(EventScribeApplication.getContainerInfo(), cacheManager).build("Event");
	}
	
	@Override
	public final List searchItems(CharSequence query) {
		String containers = container.getContainers();
		// Cleared first, so a repeated search does not append a second copy.
		containerNames.clear();
		containerIds.clear();
		// Entries are separated by ";" and each needs "name,id": "Alpha,10;Beta,20" gives names
		// Alpha and Beta and ids 10 and 20, while an entry without a comma throws
		// ArrayIndexOutOfBoundsException.
		for (final String s : containers.split(";")) {
			final String[] split = s.split(",");
			final String name = split[0];
			final String id = split[1];
			containerNames.add(name);
			containerIds.add(id);
		}
		
		// The list shows names; the ids are kept at the same positions.
		return containerNames;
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
	
	public void gotoSettings(View v) {
		Navigator.openSettings(this, 1);
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	
		// The chosen id becomes the loaded event that the load screen routes to.
		PreferenceStore.putString("loadedEventID", containerIds.get(arg2));
		startActivity(new Intent(this, ContainerLoadActivity.class));
	}
}
