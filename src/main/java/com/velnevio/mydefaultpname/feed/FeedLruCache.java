/*
 * Filters feed posts in memory. Each post must first pass the day test in matchesDate and then, if
 * search text is given, contain that text, ignoring case. Both formatters are built once per call
 * and shared by all date checks in that call.
 */
package com.velnevio.mydefaultpname.feed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The feed search's filter: posts of the selected day (or, with "-" and "+", from before and after
 * the feed's date window) whose text holds the search text.
 */
public final class FeedLruCache {

	/** "M/d/yyyy", "-" for posts before startTime, "+" for posts after endTime; null keeps all days. */
	public String selectedDate;

	/** The feed window's start and end, in epoch milliseconds. */
	public long startTime;
	public long endTime;

	public List filterFeedData(List items, CharSequence text) {
		SimpleDateFormat serverFormat = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.US);
		SimpleDateFormat dayFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
		// Both the query and each post's text are lowered in the device locale, so the query "KEY"
		// matches the text "Keynote".
		String query = TextUtils.isEmpty(text) ? null : text.toString().toLowerCase(Locale.getDefault());
		List result = new ArrayList();
		for (Object item : items) {
			FeedData feed = (FeedData) item;
			if (!matchesDate(feed, serverFormat, dayFormat)) {
				continue;
			}
			// With a search active, a post with no text always fails.
			if (query != null && (feed.getText() == null
					|| !feed.getText().toLowerCase(Locale.getDefault()).contains(query))) {
				continue;
			}
			result.add(feed);
		}
		return result;
	}

	private boolean matchesDate(FeedData feed, SimpleDateFormat serverFormat, SimpleDateFormat dayFormat) {
		if (selectedDate == null) {
			return true;
		}
		Date posted;
		try {
			// With a day selected, a post whose date is missing or unparseable is dropped.
			posted = feed.getDate() == null ? null : serverFormat.parse(feed.getDate());
		} catch (ParseException e) {
			posted = null;
		}
		if (posted == null) {
			return false;
		}
		if ("-".equals(selectedDate)) {
			// The comparisons are strict, so a post exactly at startTime or endTime matches
			// neither "-" nor "+".
			return posted.getTime() < startTime;
		}
		if ("+".equals(selectedDate)) {
			return posted.getTime() > endTime;
		}
		// The post's day is formatted without zero padding, so a selection written with a
		// zero-padded month or day never matches.
		return selectedDate.equals(dayFormat.format(posted));
	}
}
