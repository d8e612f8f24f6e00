/*
 * Click listener bound to a MyScheduleSearchActivity that opens MeetingActivity when the view is
 * tapped.
 */
package schedule;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

/**
 * Opens the meeting screen empty, to add a new meeting to My Schedule.
 */
public final class AddMeetingClickListener implements View.OnClickListener {
    public final MyScheduleSearchActivity activity;

    public AddMeetingClickListener(MyScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The intent carries no extras, so nothing selects an existing meeting to open.
        activity.startActivity(new Intent(activity, MeetingActivity.class));
    }
}
