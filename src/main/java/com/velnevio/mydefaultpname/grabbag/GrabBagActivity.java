/*
 * Shows one grab-bag tile wall, chosen by the widget id in the launching intent. onCreate binds
 * the layout and calls loadGrabBagGrid. That method looks up the stored grid for the current event
 * and widget id. It either fills the tiled wall through a TileWallController, or starts a data
 * download and closes the screen. WidgetEvent posts and scroll restoring are both handed to
 * GrabBagTask, which reads this activity's bound views and grabBagWidgetId, so those fields must
 * be set before either task runs.
 */
package com.velnevio.mydefaultpname.grabbag;

import app.db.SearchFilter;
import app.helpers.DeviceInfo;
import ads.AdBannerBuilder;
import events.WidgetEvent;
import app.home.countdown.TileWallController;
import app.intents.Navigator;
import app.work.AnalyticsTracker;
import app.work.ContainerWorkBuilder;
import app.work.CrashReportHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.work.x_2;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader;

import org.greenrobot.eventbus.Subscribe;

public class GrabBagActivity extends BaseActivity {
	
	/**
	 * The grid specific layouts
	 */
	@BindView(R.id.tiled_wall)
	TableLayout tiledWall;
	@BindView(R.id.full_view)
	View fullView;
	@BindView(R.id.tiled_wall_scroller)
	ScrollView scrollView;
	/**
	 * {@link TileWallController} used to load rows
	 */
	public TileWallController gridLayout = null;
	/**
	 * String value enabling us to identify which grab bag to load
	 */
	public String grabBagWidgetId = null;

	/** {@link AnalyticsTracker} used to track what happens on this screen */
	public AnalyticsTracker eventData = null;

	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference2());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, eventData).build("Home");		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// eventData is read before the grid is loaded because loadGrabBagGrid passes it to both
		// the TileWallController and the FeedActivity it builds.
		eventData = this.getDataLoader();
		setContentAndBind(R.layout.grabbag);
		getWindow().setBackgroundDrawable(null);
		// Kept in a field so GrabBagTask can compare the widget id of each incoming WidgetEvent
		// against the grab bag being shown.
		grabBagWidgetId = getIntent().getStringExtra("grabBagWidgetIdExtra");
		loadGrabBagGrid(grabBagWidgetId);		
	}
	
	public final void loadGrabBagGrid(String widgetId) {
		HomeScreenGridLoader gridLoad = new HomeScreenGridLoader(this.getApplicationContext());
		SearchFilter search = new SearchFilter();
		search.putCourseField("appEventID", getConference2().getEventId());
		search.putCourseField("gridType", "GrabBag");
		search.putCourseField("grabBagWidgetId", widgetId);
		// The search matches on event id, grid type "GrabBag" and widget id, and the null check
		// below covers the case where no such grid is stored yet.
		HomeScreenGrid thisGrid = gridLoad.findFirst(search);
		if (thisGrid == null) {
			// The grid is not stored yet: start downloading the event data and leave
			Navigator.startDataRetrieval(23, getConference2()
					.getEventId());
			DeviceInfo.showToast(this,
					getString(R.string.event_info_downloading));
			// With no grid there is nothing to show, so the screen closes rather than staying
			// empty while the download runs.
			finish();
		} else {
			gridLayout = new TileWallController(this, thisGrid, 
					scrollView, eventData);
			gridLayout.setGridBackground(fullView);
			gridLayout.populateLayout(tiledWall, getConference2(), 
					new CrashReportHolder(EventScribeApplication.getAccountDetails().getAccountAccessLevel(),
					new FeedActivity(this, new ContainerWorkBuilder(getConference2()),
							EventScribeApplication.getAccountDetails(), eventData, getConfigInfo2(), 10)));
		}
	}
	
	@Subscribe(priority=1)
	public void onEvent(WidgetEvent evt) {
		// GrabBagTask with kind 1 runs on the UI thread and clears and reloads the wall only when
		// evt.widgetId equals grabBagWidgetId; events for other widgets are ignored.
		runOnUiThread(new GrabBagTask(this, evt, 1));
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int[] position = savedInstanceState.getIntArray("scrollState");
		if (position != null) {
			// Kind 0 scrolls to position[0], position[1]; posting it to the ScrollView queues the
			// scroll instead of running it inside the restore call.
			scrollView.post(new GrabBagTask(this, position, 0));
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int scrollY = scrollView.getScrollY();
		outState.putInt("scrollState", scrollY);
		int mx = scrollView.getScrollX();
		int my = scrollView.getScrollY();
		// This uses the same key as the int above, so the array replaces it and getIntArray in
		// onRestoreInstanceState reads it back; for example, a wall scrolled 420 px down is saved
		// as {0, 420}.
		outState.putIntArray("scrollState", new int[] { mx, my });
	}

}
