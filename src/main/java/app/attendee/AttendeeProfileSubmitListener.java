/*
 * Click listener for the attendee profile screen: the debouncing base class decides whether a
 * click passes, then calls doClick, which hands the view to the activity's submit method.
 */
package app.attendee;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

/**
 * 点击时调用AttendeeProfileActivity.submit，继承DebouncingOnClickListener以避免点击过快
 */

public final class AttendeeProfileSubmitListener extends DebouncingOnClickListener {

    public final AttendeeProfileActivity activity;

    public AttendeeProfileSubmitListener(AttendeeProfileActivity attendeeProfileActivity) {
        super();
        activity = attendeeProfileActivity;
    }

    @Override
    public void doClick(View view) {
        activity.submit(view);
    }
}
