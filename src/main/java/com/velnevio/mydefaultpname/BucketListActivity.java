/*
 * Lists event buckets as plain strings and opens ContainerSearchActivity for the tapped one.
 * searchItems builds the list from app info records, and onSearchResults wraps it in the adapter
 * field. onItemClick reads the clicked string back from that same adapter, so a click works only
 * after results have arrived. App state is reset before the base class runs, on both create and
 * resume.
 */
package com.velnevio.mydefaultpname;

import app.db.DatabaseHelper;
import app.db.SearchFilter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.ui2.BucketListSearchListener;
import app.ui2.BucketListSettingsListener;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.intents.Navigator;

import s5.AppInfoDao;

public class BucketListActivity extends BaseActivity2 {

	public static final int defaultIndex = 0;
	public ArrayAdapter adapter = null;
	public AppInfoDao appInfoRepository = null;	
	
	@Override
	public final int getSearchLayoutId() {
		return R.layout.container_search;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		resetAppState();
		// Reads the first container row before the base setup; a SQLException hands control to
		// runOnMainThread.
		Dao<ContainerInfo, String> dao = DatabaseHelper.getInstance(getApplicationContext()).getDao(ContainerInfo.class);
    	try {
    		dao.queryForFirst(dao.queryBuilder().prepare());
		} catch (SQLException e) {
			runOnMainThread();
		}
				
		super.onCreate(savedInstanceState);

		appInfoRepository = new AppInfoDao(getApplicationContext(), 8);
		
		findViewById(R.id.manage_content).setOnClickListener(new BucketListSearchListener(this));
		findViewById(R.id.settings).setOnClickListener(new BucketListSettingsListener(this));
	}
	
	public void gotoSettings(View v) {
		Navigator.openSettings(this, 1);
	}

	@Override
	public final void onResume() {
		resetAppState();
		super.onResume();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSearchResults(List results) {
		adapter = new ArrayAdapter(this, R.layout.bucket_row, R.id.list_content, results);
		this.setListAdapter(adapter);
	}
	
	@Override
	public final void setupViews() {
		bannerLoader = new AdBannerBuilder(EventScribeApplication.getContainerInfo(), cacheManager).build("Event");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final List searchItems(CharSequence query) {
		
		SearchFilter filter = new SearchFilter();
		// A LinkedHashSet drops repeats but keeps first-seen order: buckets A, B, A give A, B,
		// then "Other Events".
		Set<String> bucketSet = new LinkedHashSet<String>();
		filter.putSessionField("eventBucket", "");
		filter.addScheduleCodeApps("eventBucket");
		filter.addScheduleCode("eventBucket");
		filter.multiField = true;
		List<AppInfo> appInfos = appInfoRepository.queryList(filter);
		for (AppInfo a : appInfos) {
			bucketSet.add(a.getEventBucket());
		}
		// Added last, unless a record already used this name, in which case it keeps its earlier
		// place; ContainerSearchActivity maps this entry to an empty bucket.
		bucketSet.add("Other Events");
		return new ArrayList<String>(bucketSet);
	}

	/**
	 * No search box, session info bar or bookmark filter is shown on this list.
	 */
	@Override
	public final boolean hasSearchHolder() { return false; }
	@Override
	public final boolean hasSessionInfoBar() { return false; }
	@Override
	public final boolean hasBookmarkFilter() { return false; }
	
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent detailsIntent = new Intent(BucketListActivity.this, ContainerSearchActivity.class);
		// Items are the bucket strings from searchItems, so the cast holds.
		detailsIntent.putExtra("bucketExtra", (String) adapter.getItem(arg2));
		startActivity(detailsIntent);
	}
}
