/*
 * Builds the list of distinct display dates that have presentations for this event, then opens the
 * presentation search for the tapped date. filterItems queries presentations ordered by start
 * time, drops those excluded by the schedule-code filters read from the launching intent or by the
 * private build code, and appends each new display date together with its raw date. The two lists
 * stay index-aligned, so a row position picks the matching raw date in onItemClick.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.intents.Navigator;

import java.sql.SQLException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.recycler.sections.TextBinder;
import app.recycler.sections.ViewHolderConfig;

import app.util.StringUtils;

/**
 * For each date containing a presentation, create a list entry, sorted by the date. When the user
 * selects one, open the presentation search for that date, passing on the schedule code filters.
 */
public class PresentationBrowseByDateActivity extends BaseRecyclerActivity<String> {

	public static final int ZERO_INDEX = 0;
	public RecyclerAdapter titleRowAdapter = null;

	/**
	 * Appended only in filterItems, in step with presentationDates, so both lists have the same
	 * length and order.
	 */
	public final ArrayList<String> displayDates = new ArrayList<String>();
	public volatile ArrayList<String> presentationDates = new ArrayList<String>();

	public String scheduleCodeAppFilter = null;
	public String scheduleCode2Filter = null;
	public PresentationRepository dataSource = null;

	@Override
	public final void setupViews() {
		(menuHelper = x_2.m(16, getConference2())).setTitle(getConfigInfo2().getLabelSearchByDay());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
				.build("Presentations");
		
	}
	

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public final List filterItems(CharSequence constraint) {
		List<String> appPatternsToInclude = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			// Filters are joined with "@@@"; e.g. "A@@@B" becomes [A, B], and a presentation whose
			// code is neither is skipped. A null or empty filter leaves the list empty, which
			// means no filtering on that code.
			appPatternsToInclude = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}
		List<String> patternsToInclude = Collections.emptyList();
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			patternsToInclude = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}
		Dao dao = dataSource.dao;
		Conference conference = dataSource.conference;
		AbstractCollection<Presentation> list;
		// distinct presentation dates of the poster schedule for this event, ordered by start time
		try {
			QueryBuilder builder = dao.queryBuilder();
			builder.selectColumns("presentationDate", "presentationTimeStartUNIX", "scheduleCode2", "scheduleCodeApp");
			builder.where().eq("scheduleCode", "P").and().eq("appClientID", conference.getAccount().getAppClientID()).and()
					.eq("appEventID", conference.getAccount().getAppEventID());
			// Distinct covers all four selected columns, so one date can still come back several
			// times with different start times or codes; the display-date check below removes
			// those repeats.
			builder.orderBy("presentationTimeStartUNIX", true).distinct();
			list = new PresentationList(dao.query(builder.prepare()), conference);
		} catch (SQLException e) {
			// A failed query is treated as no presentations, giving an empty date list rather than
			// an error.
			list = new PresentationList(Collections.emptyList(), conference);
		}
		
		for (Presentation presentation : list) {
			if (patternsToInclude.size() > 0) {
				if (!patternsToInclude.contains(presentation.getScheduleCode2())) {
					continue;
				}
			} 
			// This exclusion applies even when no filters are set, and it runs before the app-code
			// filter.
			if (Arrays.asList(getConfigInfo2().getPrivateBuildCode()).contains(presentation.getScheduleCodeApp())) {
				Log.d("PresBBDate", "Caught " + presentation.getTitle());
				continue;
			}
			if (appPatternsToInclude.size() > 0) {
				if (!appPatternsToInclude.contains(presentation.getScheduleCodeApp())) {
					continue;
				}
			}
			// Because displayDates is not cleared here, calling filterItems again adds no
			// duplicate dates and returns the same list.
			if (displayDates.contains(presentation.getDisplayDate())) {
				continue;	
			}
			displayDates.add(presentation.getDisplayDate());
			presentationDates.add(presentation.getDate());
		}
		return displayDates;
	}

	@Override
	public final boolean shouldShowBookmark() {
		return false;
	}

	@Override
	public final boolean usesTextFilter() {
		return false;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void showResults(List items) {
		TextBinder titleRowBinder= new TextBinder();
		ViewHolderConfig config = new ViewHolderConfig();
		config.items = items;
		config.sectionBinder = titleRowBinder;
		config.layoutId = com.velnevio.csievents.R.layout.recycler_title_row;
		config.itemClickListener = this;
		titleRowAdapter = new RecyclerAdapter(this, config);
		getRecyclerView().setAdapter(titleRowAdapter);				
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		dataSource = new PresentationRepository(getApplicationContext(), getConference2());

		final Intent intent = getIntent();

		// The launching intent is expected to carry a "bundle" extra; when it is empty both
		// filters stay null and every date not excluded by the private build code is listed.
		if (!intent.getBundleExtra("bundle").isEmpty()) {
			scheduleCodeAppFilter = intent.getBundleExtra("bundle").getString("scheduleCodeApp");
			scheduleCode2Filter = intent.getBundleExtra("bundle").getString("scheduleCode2");

		}
		
		setLayoutManager(new LinearLayoutManager(this));

	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();

		// Position indexes the raw date list, which lines up with the displayed dates since both
		// are appended together.
		bundle.putString("date", presentationDates.get(position));

		// Only filters that are set are passed on, so the search is opened with the same
		// schedule-code filters that built this date list.
		if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
			bundle.putString("scheduleCode2", scheduleCode2Filter);
		}
		if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
			bundle.putString("scheduleCodeApp", scheduleCodeAppFilter);
		}
		bundle.putInt("searchOption", 10);
		Navigator.openPresentationSearch(this, bundle);	
	}
}
