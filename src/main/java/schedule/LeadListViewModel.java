/*
 * Fills the title view of a schedule row. Rows that carry a presentation go through one
 * PresentationTextBinder, which the constructor builds from the formatters and settings. Other
 * rows set their own title text directly.
 */
package schedule;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.meeting.ScheduleRow;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.sessions.PresentationTextBinder;

import app.recycler.sections.ViewBinder;

/**
 * Title line of a My Schedule row: presentations and session headers get their numbered title as
 * the session lists show it, meetings their own title.
 */
public final class LeadListViewModel implements ViewBinder {
    public final PresentationTextBinder presentationTitle;

    public LeadListViewModel(androidx.room.k_2 sessionTitleFormatter, PresentationTitleFormatter titleFormatter,
            PresentationSettings settings) {
        presentationTitle = new PresentationTextBinder(sessionTitleFormatter, titleFormatter, settings);
    }

    @Override
    public void bound(View view) {
    }

    @Override
    public void bind(View view, Object item, int position) {
        ScheduleRow row = (ScheduleRow) item;
        // Only the presentation field decides the path. A row without one needs the view to be a
        // TextView, because the view is cast.
        if (row.presentation != null) {
            presentationTitle.bind(view, row.presentation, position);
        } else {
            ((TextView) view).setText(row.title);
        }
    }
}
