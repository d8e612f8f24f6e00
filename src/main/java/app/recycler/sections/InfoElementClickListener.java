/*
 * Click handler for a row whose data is a MoreInfoElement. It first acts on the element's type:
 * PDF and Link elements open the element's text as a URL through Navigator, Action elements are
 * run by a FeedActivity built from the adapter's activity and conference, and other types do
 * nothing. For every type it then flips the element's expanded flag and asks the adapter to
 * redraw.
 */
package app.recycler.sections;

import android.content.Context;
import android.view.View;

import agenda.ListItemViewModel;

import app.dao.EventEntityDao;
import app.intents.Navigator;
import app.work.AnalyticsTracker;
import app.work.ContainerWorkBuilder;

import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableAdapter;

public final class InfoElementClickListener implements View.OnClickListener {

    public final UniversalSearchExpandableAdapter adapter;

    public final ListItemViewModel row;

    public InfoElementClickListener(UniversalSearchExpandableAdapter adapter, ListItemViewModel row) {
        this.adapter = adapter;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        ListItemViewModel row = this.row;
        UniversalSearchExpandableAdapter adapter = this.adapter;

        // row.data must be a MoreInfoElement here and below; any other type throws
        // ClassCastException.
        switch (((MoreInfoElement) row.data).getInfoElementType()) {
            case PDF:
            case Link: {
                Navigator.openUrl(adapter.activity, ((MoreInfoElement) row.data).getText());
                break;
            }
            case Action: {
                // A new tracker and a new FeedActivity are built on each click, using the
                // adapter's conference for the event id, account and config.
                AnalyticsTracker tracker = new AnalyticsTracker(20, new EventEntityDao((Context) adapter.activity, 13), adapter.conference.getEventId());
                FeedActivity activity = new FeedActivity(adapter.activity, new ContainerWorkBuilder(adapter.conference), adapter.conference.getAccount(), tracker, adapter.conference.getConfig(), 10);
                activity.performAction((MoreInfoElement) row.data);
                break;
            }
            default:
                break;
        }

        MoreInfoElement details = (MoreInfoElement) row.data;
        // The toggle runs after any URL was opened or action performed, so PDF, Link and Action
        // rows also change their expanded state on each click.
        if (details.isExpanded()) {
            details.setExpanded(false);
        } else {
            details.setExpanded(true);
        }
        // Rebinds every row so the new expanded state is drawn.
        adapter.notifyDataSetChanged();
    }
}
