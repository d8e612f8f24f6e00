/*
 * Forwards a click on the meeting screen's delete control to the activity's deleteClicked. The
 * view argument is ignored, and the superclass debounces before doClick runs.
 */
package listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

/**
 * Debounced so that rapid taps cause only one delete.
 */
public final class DeleteClickListener extends DebouncingOnClickListener {

    public final MeetingActivity activity;

    public DeleteClickListener(MeetingActivity meetingActivity) {
        activity = meetingActivity;
    }

    @Override
    public void doClick(View view) {
        activity.deleteClicked();
    }
}
