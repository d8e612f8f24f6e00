/*
 * Posted with the activity and a result type. Run either reloads the activity's list through
 * startFilter or shows the downloading error message. In both cases it then ends the
 * pull-to-refresh.
 */
package schedule;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

import app.helpers.DeviceInfo;

/**
 * Runs on the UI thread after a schedule download: type 0 (success) reloads the list with the
 * saved search text, any other type reports the failure. Both stop the refresh spinner.
 */
public final class LeadProfileViewModel implements Runnable {
    public final MyScheduleSearchActivity activity;
    public final int type;

    public LeadProfileViewModel(MyScheduleSearchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 0) {
            activity.startFilter(activity.savedFilterText);
        } else {
            DeviceInfo.showMessage(activity, activity.getString(R.string.downloading_error));
        }
        // This runs after either branch, so the spinner stops even when the download failed.
        activity.swipeContainer.setRefreshing(false);
    }
}
