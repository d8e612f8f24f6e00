/*
 * Routes each touch on a meeting field to the activity handler chosen when the listener was made.
 * The handler's result becomes the listener's, so true consumes the event.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

/**
 * The type picks which touch handler of the meeting screen runs: 0 start time, 1 end time, any
 * other value the date.
 */
public final class TouchListener implements View.OnTouchListener {

    public final MeetingActivity activity;
    public final int type;

    public TouchListener(MeetingActivity meetingActivity, int type) {
        this.activity = meetingActivity;
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (type) {
            case 0:
                return activity.timeStartClicked(motionEvent);
            case 1:
                return activity.timeEndClicked(motionEvent);
            default:
                return activity.dateClicked(motionEvent);
        }
    }
}
