/*
 * Lists the events of one container and lets footer radio buttons switch the ordering.
 * orderingState selects what searchItems returns. Orderings 2, 3 and 4 first give a sorted list of
 * distinct years, topics or audiences as strings; tapping one stores it in yearFilter, topicFilter
 * or audienceFilter and searches again for matching events. Other orderings give events directly,
 * and 5 also adds a loggedIn flag. showEvents and allowBackState track this two-step drill-down,
 * so onSearchResults picks the right adapter and Back returns to the category list.
 */
package com.velnevio.mydefaultpname;

import app.db.SearchFilter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dao.EventEntityDao;

import app.ui2.ContainerSearchListener;
import app.ui2.ContainerSettingsListener;

import app.cli.BoothOrderComparator;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.nostra13.universalimageloader.core.c_2;

import app.attendee.ListConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;

import app.intents.Navigator;

import image.cache.ImageOptions;

import s5.AppInfoDao;

import tasks.EventLoadTask;

public class ContainerSearchActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {
	public String eventId;
	public ArrayAdapter resultAdapter = null;
	public static final int noneState = 0;
	/**
	 * 1 is the starting ordering, which lists events directly; radio button tags overwrite it with
	 * their numeric value.
	 */
	public int orderingState = 1;
	
	public ContainerInfo container = null;
	public LinkedHashMap<String, String> filterMap = null;
	public String yearFilter = null;
	public String topicFilter = null;
	public String audienceFilter = null;
	/**
	 * Set to true once a category string list is shown, so the next results, the events of the
	 * picked category, use the event adapter.
	 */
	public boolean showEvents = false;
	/**
	 * False while a category's events are shown, so Back goes up to the category list instead of
	 * closing the screen.
	 */
	public boolean allowBackState = true;
	public ImageOptions imageOptions = null;
	public String bucket = null;
	public String filterCode = null;
	
	public final ListConfig filterState = new ListConfig(0, 5, null);
	
	public EventEntityDao containerRepository = null;
	public AppInfoDao appInfoRepository = null;
	
	@Override
	public final int getSearchLayoutId() {
		return R.layout.container_search;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		resetAppState();
		containerRepository = new EventEntityDao((Context) this, 6);
		SearchFilter filter = new SearchFilter();
		eventId = getIntent().getStringExtra("containerEventIdExtra");
		if (StringUtils.isNotEmpty(eventId)) {
			filter.putCourseField("containerEventId", eventId);
		}
		container = (ContainerInfo) containerRepository.findFirst(filter);
		bucket = getIntent().getStringExtra("bucketExtra");
		filterCode = getIntent().getStringExtra("eventFilterCodeExtra");
		// the title shows the bucket as passed in, even when it is mapped to "" below
		final String bucketTitle = bucket;
		// Maps "Other Events" to an empty bucket; searchItems still filters on it, because only a
		// null bucket skips that condition.
		if (bucket != null && bucket.equals("Other Events")) {
			bucket = "";
		}
		
		super.onCreate(savedInstanceState);
		
		// Only orderingState and allowBackState come back; the filters and showEvents restart
		// empty, so a picked category is not restored.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
			allowBackState = savedInstanceState.getBoolean("allowBackState");
		}

		appInfoRepository = new AppInfoDao(this, 8);

		// Display options built here are kept in imageOptions and handed to each event adapter.
		c_2 cb = new c_2();
		cb.e = true;
		cb.d = true;
		cb.c = true;
		cb.h = true;
		ImageOptions options = new ImageOptions();
		options.displayOptions = null;
		options.displayOptions = new c_2(cb);
		imageOptions = options;

		// container must have been found above, since its filter map is read here and its title
		// later.
		if(null == filterMap) {
			filterMap = container.getFilterMap();
		}
		if (filterMap.size() > 0) {
			final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			final View filterView = inflater.inflate(R.layout.filter_footer_group, null);
			RadioGroup filterGroup = (RadioGroup) filterView.findViewById(R.id.footer_filter_group);
			ViewGroup vg = (ViewGroup) findViewById(R.id.default_search_layout);
			RelativeLayout.LayoutParams vgParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			vgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The footer is pinned to the bottom of the search layout, and the holder is placed
			// above it so the list is not covered.
			vg.addView(filterView, vgParams);
			RelativeLayout holder = (RelativeLayout) findViewById(R.id.holder);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getLayoutParams();
			lp.addRule(RelativeLayout.ABOVE,filterView.getId());
			holder.setLayoutParams(lp);
			boolean checked = true;
			for (Map.Entry<String, String> entry : container.getFilterMap().entrySet()) {
				final RadioButton button = (RadioButton) inflater.inflate(R.layout.filter_footer_radio_button, filterGroup, false);
				button.setText(entry.getValue());
				// The tag carries the map key, which onCheckedChanged parses as an integer
				// ordering, so keys must be numeric strings.
				button.setTag(entry.getKey());
				// Because the listener is set before the first check, that check already fires
				// onCheckedChanged and runs a search with the first key's ordering.
				filterGroup.setOnCheckedChangeListener(this);
				filterGroup.addView(button);
				if (checked) {
					filterGroup.check(button.getId());
					checked = false;
				}
			}
		}
		
		findViewById(R.id.manage_content).setOnClickListener(new ContainerSearchListener(this));
		findViewById(R.id.settings).setOnClickListener(new ContainerSettingsListener(this));
		// An empty or missing bucket falls back to the container title.
		if (StringUtils.isNotEmpty(bucketTitle)) {
			final TextView txtTitle = (TextView) findViewById(butterknife.R.id.title);
			txtTitle.setText(bucketTitle);
		} else {
			final TextView txtTitle = (TextView) findViewById(butterknife.R.id.title);
			txtTitle.setText(container.getTitle());
		}
	}

	@Override
	public final void onResume() {
		resetAppState();
		super.onResume();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSearchResults(List results) {
		// Filters are cleared here, so searchItems must have read them before these results
		// arrive.
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
		// Orderings 1 and 5, or showEvents already true, get the event adapter; any other case is
		// treated as a category string list and sets showEvents, so the following results use the
		// event adapter.
		if (orderingState == 1 || orderingState == 5 || showEvents) {
			resultAdapter = new ESListableAdapter(this, R.layout.listable_container_row, results, filterState, cacheManager, imageOptions);
			results.size(); // results set to adapter below
		} else {
			showEvents = true;
			resultAdapter = new ArrayAdapter<String>(this, R.layout.menu_list_row, R.id.list_content, results);
		}

		this.setListAdapter(resultAdapter);
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("orderingState", orderingState);
		outState.putString("yearFilterState", yearFilter);
		outState.putString("topicFilterState", topicFilter);
		outState.putString("audienceFilterState", audienceFilter);
		outState.putBoolean("allowBackState", allowBackState);
		outState.putBoolean("showEventsState", showEvents);
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			allowBackState = savedInstanceState.getBoolean("allowBackState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEvents = false;
		}
	}
	
	@Override
	public final void setupViews() {
		menuHelper = new LeadListMenuConfig(5, this.getConference2());
		// Here bucket is already mapped, so "Other Events" gives an empty bucket and the menu
		// shows the container title.
		if (StringUtils.isNotEmpty(bucket)) {
			menuHelper.setTitle(bucket);
		} else {
			menuHelper.setTitle(container.getTitle());
		}
	
		bannerLoader = new AdBannerBuilder(EventScribeApplication.getContainerInfo(), cacheManager).build("Event");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final List searchItems(CharSequence query) {
		
		SearchFilter filter = new SearchFilter();
		if (StringUtils.isNotEmpty(eventId)) {
			filter.putCourseField("janusEventId", eventId);
		}
		
		if (bucket != null) {
			filter.putCourseField("eventBucket", bucket);
		}
		
		if (StringUtils.isNotEmpty(filterCode)) {
			filter.putCourseField("eventFilterCode", filterCode);
		}
		
		// Year list: sorting by start time descending makes the years appear newest first.
		if (orderingState == 2 && yearFilter == null) {

			showEvents = false;
			filter.addScheduleCodeApps("startUnixTimeStamp");
			filter.addScheduleCode("startUnixTimeStamp DESC");
			
			List<AppInfo> apps = (List<AppInfo>) appInfoRepository.queryList(filter);
			Calendar cal = Calendar.getInstance();
			
			// Collect the distinct years of the events' start timestamps
			ArrayList<String> list = new ArrayList<String>();
			for (AppInfo m : apps) {
				// Appending "000" turns seconds into milliseconds: a stamp of 86400 becomes
				// 86400000.
				cal.setTimeInMillis(Long.valueOf(m.getStartUnixTimeStamp() + "000"));
				String year = "" + cal.get(Calendar.YEAR);
				if (!list.contains(year)) {
					list.add(year);
				}
			}
			return list;
		} else if (orderingState == 4 && audienceFilter == null) {
			showEvents = false;
			filter.addScheduleCodeApps("eventAudience");
			List<AppInfo> apps = (List<AppInfo>) appInfoRepository.queryList(filter);
			ArrayList<String> list = new ArrayList<String>();
			for (AppInfo m : apps) {
				// Audiences are packed with "@@@"; "A@@@@@@B" splits into A, an empty piece and B,
				// and the empty piece is skipped.
				for (String a : m.getEventAudience().split("@@@")) {
					if (!list.contains(a) && !"".equals(a.trim())) {
						list.add(a);
					}
				}
			}
			Collections.sort(list);
			return list;
		} else if (orderingState == 3 && topicFilter == null) {
			showEvents = false;
			filter.addScheduleCodeApps("eventTopic");
			List<AppInfo> apps = (List<AppInfo>) appInfoRepository.queryList(filter);
			ArrayList<String> list = new ArrayList<String>();
			for (AppInfo m : apps) {
				for (String t : m.getEventTopic().split("@@@")) {
					if (!list.contains(t) && !"".equals(t.trim())) {
						list.add(t);
					}
				}
			}
			Collections.sort(list);
			return list;
		} else {
			// Event branch, reached for every ordering that does not list categories, or once a
			// category filter is set.
			filter.putCourseField("skipEvent", "0");
			if (orderingState == 5) {
				filter.addFlag("loggedIn");
			}
			if (yearFilter != null) {
				// Wrapping in "%" matches the value anywhere in the field, so topic X matches any
				// field containing X.
				filter.putPresenterField("eventDate", "%" + yearFilter + "%");
			}
			
			if (topicFilter != null) {
				filter.putPresenterField("eventTopic", "%" + topicFilter + "%");
			}
			
			if (audienceFilter != null) {
				filter.putPresenterField("eventAudience", "%" + audienceFilter + "%");
			}
			filter.addScheduleCode("startUnixTimeStamp DESC");
			List<AppInfo> presentations = appInfoRepository.queryList(filter);

			// The comparator's order replaces the start-time order requested from the query.
			Collections.sort(presentations, new BoothOrderComparator(4));
			List<AppInfo> finalPresentations = new LinkedList<>();
			String activityId = this.getIntent().getStringExtra("containerEventIdExtra");
			for (AppInfo i : presentations) {
				// Drops the container's own event. getEventID must be non-null; a missing extra
				// makes activityId null and keeps every row.
				if (!i.getEventID().equals(activityId)) {
					finalPresentations.add(i);
				}
			}

			return finalPresentations;
		}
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
	public final void onBackPressed() {
		// While a picked category's events are shown, Back clears the filters and searches again
		// to show the category list.
		if (showEvents && !allowBackState) {
			yearFilter = null;
			audienceFilter = null;
			topicFilter = null;
			allowBackState = true;
			showEvents = false;
			startSearch(filterText);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Filters are cleared first, so at most one of them is set by the branch below.
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
		
		// String rows are categories: for orderings 2, 3 and 4 the pick becomes the matching
		// filter, and for other orderings a string tap does nothing.
		if (resultAdapter.getItem(arg2) instanceof String) {
			if (orderingState == 2) {
				allowBackState = false;
				yearFilter = (String) resultAdapter.getItem(arg2);
				startSearch(filterText);
			} else if (orderingState == 4) {
				allowBackState = false;
				audienceFilter = (String) resultAdapter.getItem(arg2);
				startSearch(filterText);
			} else if (orderingState == 3) {
				allowBackState = false;
				topicFilter = (String) resultAdapter.getItem(arg2);
				startSearch(filterText);
			} 
		} else {
			// Other rows are AppInfo events, loaded by an EventLoadTask.
			AppInfo pi = (AppInfo) resultAdapter.getItem(arg2);
			
			EventLoadTask task = new EventLoadTask(this);
			task.appInfo = pi;
			task.execute();
		}
	}

	@Override
	public final void onCheckedChanged(RadioGroup arg0, int arg1) {
		// The checked button's tag is a filter map key; Integer.valueOf throws
		// NumberFormatException if it is not numeric.
		String orderingTag = (String) arg0.findViewById(arg1).getTag();
		orderingState = Integer.valueOf(orderingTag);
		// Resetting showEvents makes a new category ordering show its string list first.
		showEvents = false;
		startSearch(filterText);
	}
}
