/*
 * Forwards a click on the meeting screen's update control to the activity's updateClicked. The
 * view argument is ignored, and the superclass debounces before doClick runs.
 */
package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

/**
 * Debounced so that rapid taps cause only one update.
 */
public final class UpdateClickListener extends DebouncingOnClickListener {

    public final MeetingActivity activity;

    public UpdateClickListener(MeetingActivity meetingActivity) {
        activity = meetingActivity;
    }

    @Override
    public void doClick(View view) {
        activity.updateClicked();
    }
}
