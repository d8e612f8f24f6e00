/*
 * Shows a container's tile wall built from menu JSON stored with its ContainerInfo, or hands off
 * to ContainerSearchActivity when there is nothing to show. onCreate looks up the record by the
 * event id extra, picks testing or normal JSON, and parses it with Gson into a HomeScreenGrid.
 * showGrid then builds a TileWallController to fill the table layout. A missing record, empty
 * JSON, a null grid or invalid JSON each lead to launchSearch, which finishes this activity. The
 * scroll position is saved and restored when the activity is recreated.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import app.db.SearchFilter;
import app.dao.EventEntityDao;
import app.di.NetworkClients;

import butterknife.BindView;

import ads.AdBannerBuilder;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util.StringUtils;
import app.intents.Navigator;
import s5.AppInfoDao;
import app.support2.AppHooks;
import app.home.countdown.TileWallController;
import app.helpers.DeviceInfo;

public class ContainerTileWallActivity extends BaseActivity {

	@BindView(R.id.brickwall_scroller)
	ScrollView scrollView;
	
	@BindView(R.id.brickwall)
	TableLayout brickwall;
	
	@BindView(R.id.full_view)
	View fullView;
	
	public TileWallController tileWallController = null;
	public ContainerInfo containerInfo = null;
	public EventEntityDao containerDao= null;
	
	@Override
	public final void setupViews() {
		menuHelper = new LeadListMenuConfig(4, getConference2());
		bannerLoader = new AdBannerBuilder(containerInfo, cacheManager).build("Event");
	}
	
	 @Override
	 public final void onCreate(Bundle savedInstanceState) {
		resetAppState();
		 
		 containerDao = new EventEntityDao((Context) this, 6);
		 SearchFilter filter = new SearchFilter();
		 
		 // Without an event id extra, no field condition is put on the filter before findFirst.
		 String f = getIntent().getStringExtra("containerEventIdExtra");
		 if (StringUtils.isNotEmpty(f)) {
			 filter.putCourseField("containerEventId", f);
		 }
		 // The lookup runs before super.onCreate and view binding, and containerInfo stays null if
		 // no record matches.
		 containerInfo = (ContainerInfo) containerDao.findFirst(filter);
		 
		 super.onCreate(savedInstanceState);
		 setContentAndBind(R.layout.container_tile_wall);
		 
		 getWindow().setBackgroundDrawable(null);
		 

		Gson gson = NetworkClients.createGson();
		 
		try {			
			// Testing JSON is used only when it is non-empty and device settings enable container
			// JSON testing. Otherwise normal JSON is used, and if neither is present the search
			// screen opens.
			if (containerInfo != null) {
				// if the user is testing but has no JSON, display just using the JSON from normal mode
				if (containerInfo.getJsonTesting() != null
						&& StringUtils.isNotEmpty(containerInfo.getJsonTesting())
						&& DeviceInfo.loadSettings(getApplicationContext()).isContainerJsonTesting()) {
					showGrid(gson.fromJson(containerInfo.getJsonTesting(), HomeScreenGrid.class));					
				} else if (containerInfo.getJson() != null
						&& StringUtils.isNotEmpty(containerInfo.getJson())) {
					showGrid(gson.fromJson(containerInfo.getJson(), HomeScreenGrid.class));
				} else {
					launchSearch();
				}

			} else {			
				launchSearch();
			}

		} catch (JsonSyntaxException e) { // invalid json
			// The Gson error message is shown to the user before falling back to search.
			DeviceInfo.showMessage(this, "Invalid json passed: " + e.getMessage());
			launchSearch();
		}
		 
		findViewById(R.id.settings).setOnClickListener(new SettingsClickListener(this));
	}
	 
	 public final void launchSearch() {
		 Intent intent = new Intent(this, ContainerSearchActivity.class);
		 intent.putExtra("containerEventIdExtra", getIntent().getStringExtra("containerEventIdExtra"));
		 startActivity(intent);
		 // Finishing removes this empty wall from the back stack, so leaving search does not
		 // return to it.
		 finish();
	 }
	 
	 public final void showGrid(HomeScreenGrid grid) {
		// Gson returns null for JSON such as the literal null, so the grid can be missing even
		// after the non-empty checks.
		if (grid == null) {
			launchSearch();
		} else {
			this.tileWallController = new TileWallController(this, grid, scrollView, null);
			tileWallController.setGridBackground(fullView);
			tileWallController.populateLayout(
					brickwall,
					getConference2(),
					new TileWallWidgetBinder(this,
							new AppHooks(11),
							new AppInfoDao(getApplicationContext(), 8)));
		}
	 }
	 
	 public void gotoSettings(View v) {
		 Navigator.openSettings(this, 1);
	 }
		
	
	@Override
	public final void onResume(){
		resetAppState();
		super.onResume();
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The int array stored next under the same key replaces this int, so restore reads the x
		// and y pair.
		outState.putInt("scrollState", scrollView.getScrollY());

		int[] loc = new int[]{scrollView.getScrollX(), scrollView.getScrollY()};
		outState.putIntArray("scrollState", loc);
	}
	
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int[] scrollState = savedInstanceState.getIntArray("scrollState");
		if (scrollState != null) {
			// Posting runs the scroll later on the UI thread, after pending layout, instead of
			// during restore.
			scrollView.post(new ScrollPositionRunnable(this, scrollState));
		}
	}
}
