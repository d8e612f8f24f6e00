/*
 * Hides the slides icon for rows with no presentation and for session headers. Otherwise it hands
 * the presentation to a new SlideVisibilityBinder given configInfo and accountDetails, which must
 * be set before binding.
 */
package schedule;

import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.meeting.ScheduleRow;
import com.velnevio.mydefaultpname.presentations.SlideVisibilityBinder;

import app.recycler.sections.ViewBinder;

/**
 * Slides icon of a My Schedule row, shown as for the presentation lists with the event's config
 * and the account's access; meetings and session headers have none.
 */
public final class PresenterBatchSave implements ViewBinder {
    public ConfigInfo configInfo;
    public AccountDetails accountDetails;

    @Override
    public void bound(View view) {
    }

    @Override
    public void bind(View view, Object item, int position) {
        ScheduleRow row = (ScheduleRow) item;
        if (row.presentation == null || row.isSessionHeader) {
            view.setVisibility(View.GONE);
            return;
        }
        // The binder is built per bind, so the current field values are used for every row.
        SlideVisibilityBinder slides = new SlideVisibilityBinder();
        slides.config = configInfo;
        slides.accountDetails = accountDetails;
        slides.bind(view, row.presentation, position);
    }
}
