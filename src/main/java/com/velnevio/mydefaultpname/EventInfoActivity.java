/*
 * Shows the event's info pages as a list. The base activity calls searchItems to load the pages
 * and then hands the result to onSearchResults for display. Pages are loaded through a DAO
 * filtered by the account's client and event IDs, and each one is wrapped in a PageItem. A tap
 * dispatches on the page's type string: "0" opens its HTML in AboutEventActivity, "2" opens a PDF
 * or link, and "1" opens the sponsor booth search. The search holder, session info bar and
 * bookmark filter are all switched off.
 */
package com.velnevio.mydefaultpname;

import app.db.SearchFilter;

import app.dao.EventEntityDao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.work.x_2;

import app.qrcode.PermissionChecker;

import ads.AdBannerBuilder;

import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.pages.PageData;

import app.work.PermissionCallback;

import app.ui2.ContentListAdapter;
import app.ui2.PageItem;

import app.intents.Navigator;

import app.security.FileNameUtils;

import java.util.ArrayList;
import java.util.List;

/** Lists the event's info pages. */
public class EventInfoActivity extends BaseActivity2 {

	public static final int NO_SELECTION = 0;

	public EventEntityDao loader = null;
	public ArrayList items = null;

	@Override
	public final String getNavTitle() {
		// The labels setting is a single string whose entries are separated by "@@@", and entry 13
		// is this screen's title. If there are fewer than 14 entries, or the value is missing, the
		// exception is caught and the title is empty.
		String[] labelArray = getConfigInfo2().getLabels().split("@@@");
		String infoLabel = "";
		try { infoLabel = labelArray[13].trim(); } catch (Exception e) { infoLabel = ""; }
		return infoLabel;
	}

	@Override
	public final void setupViews() {
		menuHelper =  x_2.m(16, getConference2());
		menuHelper.setTitle("Event Info");
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("More Info");
	}

	@Override
	public final List searchItems(CharSequence p1) {
		// This local list hides the items field. The field is assigned only in onSearchResults.
		ArrayList items = new ArrayList<>();
		SearchFilter searchFilter = new SearchFilter();
		searchFilter.putCourseField("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		searchFilter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		// Relies on loader, which onCreate creates after super.onCreate.
		for (PageData pd : (List<PageData>) loader.queryList(searchFilter)){
			PageItem pi = new PageItem();
			pi.page = pd;
			items.add(pi);
		}
			
		return items;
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
		// The field must hold the same list the adapter shows, because onItemClick indexes into it
		// by list position.
		items = (ArrayList) items1;
		setListAdapter(new ContentListAdapter(this, items));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getConference2();

		loader = new EventEntityDao(this, 24);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Types are compared as strings. A type other than "0", "1" or "2" makes a tap do nothing.
		if (((PageItem) items.get(position)).page.getType().equals("0")) {
			Intent intent = new Intent(this, AboutEventActivity.class);
			intent.putExtra("about_event_html", ((PageItem) items.get(position)).page.getInfo());
			startActivity(intent);
		} else if (((PageItem) items.get(position)).page.getType().equals("2")) {
			String item = ((PageItem) items.get(position)).page.getInfo();
			// PDF links go through the permission check, and the callback carries the link. Any
			// other link is opened directly by Navigator.
			if (FileNameUtils.isPdfFile(item)) {
				PermissionCallback callback = new PermissionCallback(EventInfoActivity.this, 14, item, false);
				checkPermissions(PermissionChecker.REQUIRED_PERMISSIONS, callback);
			} else {
				Navigator.openUrl(this, item);
			}
		} else if (((PageItem) items.get(position)).page.getType().equals("1")) {
			Intent intent = new Intent(this, BoothSearchActivity.class);
			intent.putExtra("isSponsors", true);
			startActivity(intent);
		}
	}

}
