/*
 * Forwards a click on the meeting screen's cancel control to the activity's cancelClicked. The
 * view argument is ignored, and the superclass debounces before doClick runs.
 */
package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

/**
 * Debounced so that rapid taps cause only one cancel.
 */
public final class CancelClickListener extends DebouncingOnClickListener {

    public final MeetingActivity activity;

    public CancelClickListener(MeetingActivity meetingActivity) {
        activity = meetingActivity;
    }

    @Override
    public void doClick(View view) {
        activity.cancelClicked();
    }
}
