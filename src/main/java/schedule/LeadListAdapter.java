/*
 * Sets the footer TextView of a schedule row from its detail text, or hides the footer.
 */
package schedule;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.meeting.ScheduleRow;

import app.recycler.sections.ViewBinder;
import app.util.StringUtils;

/**
 * Footer line of a My Schedule row: its room, authors or location; hidden when the row has none.
 */
public final class LeadListAdapter implements ViewBinder {

    @Override
    public void bound(View view) {
    }

    @Override
    public void bind(View view, Object item, int position) {
        ScheduleRow row = (ScheduleRow) item;
        TextView footer = (TextView) view;
        if (StringUtils.isNotEmpty(row.detail)) {
            footer.setText(row.detail);
            // Visibility is set again on each bind because a recycled view may have been hidden by
            // an earlier row that had no detail.
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }
}
