/*
 * One constructor sets items and formatter and the other sets accessLevel and feed, and the fields
 * it does not set stay null. getClickListener reads only feed, so it needs an instance built with
 * the second constructor.
 */
package app.work;

import android.view.View;

import java.util.List;

import app.home.countdown.ClickListenerProvider;
import app.home.countdown.WidgetClickListener;
import app.recycler.sections.Formatter2;

import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * A list of rows paired with the formatter that gives each row's section title; the sectioned
 * lists walk the items in order and start a header where the title changes. Built with an access
 * level and a FeedActivity of kind 10, it gives the tiles of a home wall their click listeners.
 */
public class CrashReportHolder implements ClickListenerProvider {
	public List items;
	public Formatter2 formatter;

	public String accessLevel;
	public FeedActivity feed;

	public CrashReportHolder(List items, Formatter2 formatter) {
		this.items = items;
		this.formatter = formatter;
	}

	public CrashReportHolder(String accessLevel, FeedActivity feed) {
		this.accessLevel = accessLevel;
		this.feed = feed;
	}

	@Override
	public View.OnClickListener getClickListener(HomeScreenWidget widget) {
		// Each call builds a new listener bound to this feed and to the tile's widget.
		return new WidgetClickListener(feed, widget);
	}
}
