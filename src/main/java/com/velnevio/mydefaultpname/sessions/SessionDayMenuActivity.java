/*
 * Lists the distinct dates that have sessions for the current conference's account. Picking one
 * opens either a super-session menu or a date search. filterItems reads the dates from the
 * database and fills two parallel lists: labels without the year for display, and full dates for
 * navigation. showResults shows the labels, and onItemClick maps the tapped position back into the
 * full dates. Both lists live in fields and are never cleared, so they stay index-aligned across
 * calls.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import app.db.DatabaseHelper;

import app.intents.Navigator;

import app.recycler.sections.TextBinder;
import app.recycler.sections.ViewHolderConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SessionDayMenuActivity extends BaseRecyclerActivity<String> {

	public RecyclerAdapter adapter = null;
	public final ArrayList displayDates = new ArrayList();
	public volatile ArrayList dates = new ArrayList();

	@Override
	public final void setupViews() {
		(menuHelper = x_2.m(16, getConference())).setTitle(getEventInfo().getLabelSearchByDay());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Presentations");

	}

	@Override
	public final List filterItems(CharSequence constraint) {
		final Context context = getApplicationContext();
		final Conference conference = getConference();
		final Dao dao = DatabaseHelper.getInstance(context).getDao(SessionData.class);
		List sessionsByDate = null;
		try {
			final QueryBuilder builder = dao.queryBuilder();
			// Only the date and start time are selected, and distinct applies to the pair, so a
			// date with sessions at three start times comes back three times; the loop below
			// collapses those.
			builder.selectColumns("date");
			builder.selectColumns("sessionTimeStartUnixTime");
			builder.where().eq("appClientID", conference.getAccount().getAppClientID()).and()
					.eq("appEventID", conference.getAccount().getAppEventID());
			builder.orderBy("sessionTimeStartUnixTime", true).distinct();
			sessionsByDate = dao.query(builder.prepare());
		} catch (SQLException e) {
			// On a database error, whatever labels are already in displayDates, possibly none, are
			// returned as they stand.
			return displayDates;
		}

		for (final SessionData session : (List<SessionData>) sessionsByDate) {
			// Sessions without a date are skipped, and the check against dates keeps each date
			// only once. Rows arrive sorted by start time, so dates are listed in the order of
			// their earliest session.
			if (session.getDate() != null && !dates.contains(session.getDate())) {
				displayDates.add(session.getDateNoYear());
				dates.add(session.getDate());
			}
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

	@Override
	public final void showResults(List filteredItems) {
		final TextBinder textBinder = new TextBinder();
		final ViewHolderConfig config = new ViewHolderConfig();
		config.items = filteredItems;
		config.sectionBinder = textBinder;
		config.layoutId = R.layout.recycler_title_row;
		config.itemClickListener = this;
		adapter = new RecyclerAdapter(this, config);
		getRecyclerView().setAdapter(adapter);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// position indexes dates, which works only because dates stays aligned with the
		// displayDates labels the adapter shows.
		String selectedDate = (String) dates.get(position);
		if (getEventInfo().hasSuperSessions()) {
			final Intent i = new Intent(this, SuperSessionMenuActivity.class);
			i.putExtra("dateExtra", selectedDate);
			startActivity(i);

		} else {
			Navigator.openPresentationSearchWithKey(SessionDayMenuActivity.this, 10, "date", selectedDate);
		}
	}
}
