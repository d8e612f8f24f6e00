/*
 * Connects a MeetingActivity to the views of its inflated layout and attaches the touch and click
 * listeners for its handler methods. The constructor fills each bound field of the activity and
 * keeps every view that gets a listener. unbind then clears those fields and listeners again, and
 * it can run only once per binding. It needs a source view whose layout holds every id used; a
 * missing one stops the binding.
 */
package com.velnevio.mydefaultpname.meeting;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

import listener.TouchListener;
import listener.DeleteClickListener;
import listener.UpdateClickListener;
import listener.CancelClickListener;

public class MeetingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MeetingActivity target;

  /**
   * These six views are kept only so unbind can remove their listeners, even though update and
   * cancel have no activity field.
   */
  public View startTimeView;
  public View endTimeView;
  public View dateView;
  public View deleteView;
  public View updateView;
  public View cancelView;

  @SuppressLint("ClickableViewAccessibility")
  public MeetingActivity_ViewBinding(MeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.meetingDetailsIcon = Utils.findRequiredViewAsType(source, R.id.meeting_details_iv, "field 'meetingDetailsIcon'", ImageView.class);
    target.meetingDetailsText = Utils.findRequiredViewAsType(source, R.id.meeting_details_txt, "field 'meetingDetailsText'", TextView.class);
    target.locationDetailsIcon = Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'locationDetailsIcon'", ImageView.class);
    target.locationDetailsText = Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'locationDetailsText'", TextView.class);
    target.timeDetailsIcon = Utils.findRequiredViewAsType(source, R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class);
    target.timeDetailsText = Utils.findRequiredViewAsType(source, R.id.time_details_txt, "field 'timeDetailsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_details_et, "field 'startTime' and method 'timeStartClicked'");
    target.startTime = Utils.castView(view, R.id.start_details_et, "field 'startTime'", EditText.class);
    startTimeView = view;
    // The start field gets index 0, the end field 1 and the date field 2, in the same order as
    // timeStartClicked, timeEndClicked and dateClicked.
    view.setOnTouchListener(new TouchListener(target, 0));
    view = Utils.findRequiredView(source, R.id.end_details_et, "field 'endTime' and method 'timeEndClicked'");
    target.endTime = Utils.castView(view, R.id.end_details_et, "field 'endTime'", EditText.class);
    endTimeView = view;
    view.setOnTouchListener(new TouchListener(target, 1));
    view = Utils.findRequiredView(source, R.id.date_details_et, "field 'date' and method 'dateClicked'");
    target.date = Utils.castView(view, R.id.date_details_et, "field 'date'", EditText.class);
    dateView = view;
    view.setOnTouchListener(new TouchListener(target, 2));
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location_details_et, "field 'location'", EditText.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.meeting_notes_et, "field 'notes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    // Delete, update and cancel each get their own click listener built on the target.
    view.setOnClickListener(new DeleteClickListener(target));
    target.meetingTitle = Utils.findRequiredViewAsType(source, R.id.meeting_title_et, "field 'meetingTitle'", EditText.class);
    // Update and cancel have no activity field; only their views are kept here.
    view = Utils.findRequiredView(source, R.id.update, "method 'updateClicked'");
    updateView = view;
    view.setOnClickListener(new UpdateClickListener(target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
  }

  @Override
  public final void unbind() {
    MeetingActivity target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding on to the views after unbind.
    target.meetingDetailsIcon = null;
    target.meetingDetailsText = null;
    target.locationDetailsIcon = null;
    target.locationDetailsText = null;
    target.timeDetailsIcon = null;
    target.timeDetailsText = null;
    target.startTime = null;
    target.endTime = null;
    target.date = null;
    target.title = null;
    target.location = null;
    target.notes = null;
    target.delete = null;
    target.meetingTitle = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back to the activity.
    startTimeView.setOnTouchListener(null);
    startTimeView = null;
    endTimeView.setOnTouchListener(null);
    endTimeView = null;
    dateView.setOnTouchListener(null);
    dateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
