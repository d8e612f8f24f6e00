/*
 * Loads the presentations for the activity's conference in a background task and turns each one
 * into a GlanceEvent with adjusted start and end times, hour and day labels, colours and a
 * bookmark flag. The room and build-code filters come from the config unless the activity's extras
 * supply "roomFilter" or "buildCodeFilter". onPreExecute shows the loading indicator and hides the
 * grid, the day list and the spacer. onPostExecute, unless the task was cancelled, fills the
 * activity's GlanceView with per-day hour spans, row titles, events grouped by room and one column
 * per hour, then shows the grid and a day adapter built from the date keys collected during
 * loading.
 */
package com.velnevio.mydefaultpname.glance;

import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;

import app.glance.GlanceDayAdapter;
import app.glance.GlanceEvent;
import app.glance.GlanceEventBounds;
import app.glance.GlanceStart;
import app.glance.TimeSpan;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.nostra13.universalimageloader.core.i_2;

import e.t0_2;

import tasks.EmptyStateUpdater;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <h3>GlanceDataLoader</h3>
 *
 * <p>The data loader for Glance.</p>
 */
public final class GlanceDataLoader extends AsyncTask<Void, Void, List<GlanceEvent>>
{
	/**
	 * Activity.
	 */
	public final GlanceActivity activity;

	/**
	 * Constructor.
	 *
	 * @param activity activity
	 */
	public GlanceDataLoader(final GlanceActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @param voids void
	 * @return Talks for Glance
	 */
	@Override
	public final List<GlanceEvent> doInBackground(final Void... voids)
	{
		final PresentationRepository presRepo =
				new PresentationRepository(
						activity.getApplicationContext(),
						activity.getConference2());

		String roomString = activity.getConfigInfo2().getGlanceRooms();
		BaseBundle bundle = activity.extras;
		if (bundle != null && !bundle.isEmpty()
				&& bundle.containsKey("roomFilter"))
		{
			roomString = bundle.getString("roomFilter");
		}
		// A non-empty room filter sets this flag, which onPostExecute later copies into the view's
		// sortTitles.
		activity.scrolledToNow = !roomString.isEmpty();

		String buildCodeFilter = activity.getConfigInfo2().getGlanceBuildCodeFilter();
		bundle = activity.extras;
		if (bundle != null && !bundle.isEmpty()
				&& bundle.containsKey("buildCodeFilter"))
		{
			buildCodeFilter = bundle.getString("buildCodeFilter");
		}

		// Each split list is set on the query only when its filter string is non-empty, so an
		// empty filter leaves that field untouched.
		final i_2 query = new i_2();
		query.c = activity.getConference2().getEventId();
		query.e = presRepo;
		if (app.util.StringUtils.isNotEmpty(roomString))
		{
			// Filters are joined with "@@@", so "A@@@B" becomes the list ["A", "B"].
			query.f = Arrays.asList(roomString.split("@@@"));
		}
		if (app.util.StringUtils.isNotEmpty(buildCodeFilter))
		{
			query.h = Arrays.asList(buildCodeFilter.split("@@@"));
		}
		final List<PresentationData> talks = query
				.e(2)
				.getItems();
		activity.dateList = talks;

		final List<GlanceEvent> events = new ArrayList<>(talks.size());
		final Calendar calendar = Calendar.getInstance();

		for (int i = 0, eventsSize = talks.size(); i < eventsSize; i++)
		{
			final PresentationData presentationData = talks.get(i);
			final String eventId = presentationData.getId();
			final String bg = presentationData.getTrackBG();
			final String fg = presentationData.getTrackFG();
			// The row label is the number and the title, for example number 3 and title "Intro"
			// give "3. Intro".
			final String name = presentationData.getNumber() + ". " + presentationData.getTitle();
			final String room = presentationData.getRoom();
			// Start and end strings must parse as longs, or parseLong throws and the task fails.
			final long start = activity
					.referenceTime
					.toAdjustedMillis(
							Long.parseLong(
									presentationData.getStartUNIX()));
			final long end = activity
					.referenceTime
					.toAdjustedMillis(
							Long.parseLong(
									presentationData.getEndUNIX()));
			final boolean isHighlighted = app.util.StringUtils.isTrue(
					presentationData.getBookmarked());

			final GlanceEvent event = new GlanceEvent();
			event.hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
			event.dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
			event.textColor = -1;
			event.id = eventId;
			event.isHighlighted = isHighlighted;

			event.leftLabel = room;
			event.name = name;
			event.backgroundColor = bg;
			event.foregroundColor = fg;

			final Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(start);
			event.startMillis = start;
			event.endMillis = end;
			event.startTime = startTime;

			// The start is cloned before the minutes are zeroed, so startTime keeps the exact
			// start while startHour names the hour it falls in, for example 10:45 AM gives "10:00
			// AM".
			final Calendar cal = (Calendar) startTime.clone();
			cal.set(Calendar.MINUTE, 0);
			event.startHour = event.hourFormat.format(cal.getTime());
			event.startDay = event.dayFormat.format(cal.getTime());

			final Calendar endTime = Calendar.getInstance();
			endTime.setTimeInMillis(end);
			event.endTime = endTime;

			event.glanceStart = new GlanceStart(
					event.startDay,
					event.startHour);

			events.add(event);

			// One date key is added per talk, formatted with the activity's dateFormat from the
			// same adjusted start time.
			calendar.setTimeInMillis(
					activity
							.referenceTime
							.toAdjustedMillis(
									Long.parseLong(
											presentationData.getStartUNIX())));
			activity.dateKeys.add(activity.dateFormat.format(calendar.getTime()));
		}

		return events;
	}

	@Override
	public final void onPreExecute()
	{
		activity.loading.setVisibility(View.VISIBLE);
		activity.glanceView.setVisibility(View.GONE);
		activity.dateRecycler.setVisibility(View.GONE);
		activity.spacer.setVisibility(View.GONE);
	}

	/**
	 * Update reference to talks for later
	 *
	 * @param entries entries to display
	 */
	@Override
	public final void onPostExecute(final List<GlanceEvent> entries)
	{
		// A cancelled task leaves the activity untouched and keeps the loading state from
		// onPreExecute.
		if (!isCancelled())
		{
			activity.entryList = entries;

			// With no entries the grid is left unfilled, but the views, the day adapter and the
			// empty-state update below still run.
			if (activity.entryList.size() > 0)
			{
				// The room filter is resolved again the same way doInBackground resolves it, so
				// the titles match the query.
				String roomStr = activity.getConfigInfo2().getGlanceRooms();
				final BaseBundle b = activity.extras;
				if (b != null && !b.isEmpty()
						&& b.containsKey("roomFilter"))
				{
					roomStr = b.getString("roomFilter");
				}

				List<String> rooms = Collections.emptyList();
				if (app.util.StringUtils.isNotEmpty(roomStr))
				{
					rooms = Arrays.asList(roomStr.split("@@@"));
				}

				final GlanceView glanceView = activity.glanceView;
				final List<GlanceEvent> glanceEntries = activity.entryList;
				glanceView.eventList = glanceEntries;
				glanceView.sortTitles = activity.scrolledToNow;
				// An explicit room list fixes the rows; otherwise each event's room is added as
				// the event is visited.
				if (rooms.size() > 0)
				{
					glanceView.titles.addAll(rooms);
				}

				for (int i = 0; i < glanceEntries.size(); i++)
				{
					final GlanceEvent event = glanceEntries.get(i);
					// The first event seen for a day opens its span from its start hour to its end
					// rounded up to the hour, for example 9:30 to 10:15 gives 9:00 to 11:00.
					if (glanceView.dayIndex.get(event.startDay) == null)
					{
						glanceView.calendar.setTimeInMillis(event.startMillis);
						glanceView.calendar.set(Calendar.MINUTE, 0);
						final long dayStart = glanceView.calendar.getTimeInMillis();

						// Round the end up to the next full hour.
						glanceView.calendar.setTimeInMillis(event.endMillis);
						if (glanceView.calendar.get(Calendar.MINUTE) > 0)
						{
							// Adding an hour and then zeroing the minutes rounds up, so 10:15
							// becomes 11:15 and then 11:00, while 10:00 stays as it is.
							glanceView.calendar.add(Calendar.HOUR, 1);
							glanceView.calendar.set(Calendar.MINUTE, 0);
						}
						final long dayEnd = glanceView.calendar.getTimeInMillis();
						glanceView.dayIndex.put(event.startDay, new TimeSpan(dayStart, dayEnd));
					}
					else
					{
						final TimeSpan span = glanceView.dayIndex.get(event.startDay);

						// Round the end up to the next full hour.
						glanceView.calendar.setTimeInMillis(event.endMillis);
						if (glanceView.calendar.get(Calendar.MINUTE) > 0)
						{
							glanceView.calendar.add(Calendar.HOUR, 1);
							glanceView.calendar.set(Calendar.MINUTE, 0);
						}
						long dayEnd = glanceView.calendar.getTimeInMillis();
						// Later events of a day can only extend its end; the start stays at the
						// one set by the first event seen for that day.
						if (dayEnd < span.endUnix)
						{
							dayEnd = span.endUnix;
						}
						glanceView.dayIndex.put(event.startDay, new TimeSpan(span.startUnix, dayEnd));
					}

					if (rooms.size() == 0)
					{
						glanceView.titles.add(event.leftLabel);
					}

					final List<GlanceEventBounds> roomEvents;
					if (glanceView.eventsByTitle.containsKey(event.leftLabel))
					{
						roomEvents = glanceView.eventsByTitle.get(event.leftLabel);
					}
					else
					{
						roomEvents = new ArrayList<>();
						glanceView.eventsByTitle.put(event.leftLabel, roomEvents);
					}
					// Each event gets two separate bounds objects: one in the flat list and one in
					// its room's list, and the gesture listener hit-tests taps against the room
					// lists.
					glanceView.events.add(new GlanceEventBounds(event));
					roomEvents.add(new GlanceEventBounds(event));
				}

				// One column per hour of every day.
				for (final Map.Entry<String, TimeSpan> entry : glanceView.dayIndex.entrySet())
				{
					// The hour count is truncated, so a 9:00 to 11:00 span yields two columns,
					// 9:00 and 10:00.
					final int hours = (int) TimeUnit.MILLISECONDS.toHours(
							entry.getValue().endUnix - entry.getValue().startUnix);
					glanceView.calendar.setTimeInMillis(entry.getValue().startUnix);
					for (int hour = 0; hour < hours; hour++)
					{
						glanceView.days.add(new GlanceStart(glanceView.calendar.getTimeInMillis()));
						glanceView.calendar.add(Calendar.HOUR, 1);
					}
				}

				// rowCount also sets the lower limit of vertical flings in GlanceGestureListener.
				glanceView.rowCount = glanceView.titles.size();
				glanceView.dayCount = glanceView.days.size();
				glanceView.invalidate();
			}

			activity.loading.setVisibility(View.GONE);
			activity.glanceView.setVisibility(View.VISIBLE);
			// GlanceGestureListener only opens a tapped presentation while touchHandler is
			// non-null.
			activity.glanceView.touchHandler =
					new t0_2(activity, 17);
			activity.dateRecycler.setVisibility(View.VISIBLE);

			// The keys are copied into a new list that the adapter and the click listener share.
			final ArrayList<String> sortedKeys = new ArrayList<>(activity.dateKeys.size());
			sortedKeys.addAll(activity.dateKeys);
			final int navForegroundColor = activity.navForegroundColor;
			final GlanceDayAdapter dayAdapter = new GlanceDayAdapter();
			dayAdapter.days = sortedKeys;
			dayAdapter.textColor = navForegroundColor;
			dayAdapter.notifyDataSetChanged();
			activity.adapter = dayAdapter;
			activity.dateRecycler.setAdapter(dayAdapter);
			activity.adapter.eventListener =
					new GlanceItemClickListener(activity, sortedKeys);
			activity.spacer.setVisibility(View.VISIBLE);

			// Posting defers the empty-state update until the current main-thread work, including
			// this layout setup, has finished.
			new Handler().post(new EmptyStateUpdater(activity, 18));
		}
	}
}
