/*
 * ButterKnife binding for CalendarFavsSelectionActivity: the constructor assigns its three view
 * fields from the source view, and unbind clears them once.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class CalendarFavsSelectionActivity_ViewBinding implements Unbinder {
  public CalendarFavsSelectionActivity target;

  public CalendarFavsSelectionActivity_ViewBinding(CalendarFavsSelectionActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.calendarDescription = Utils.findRequiredViewAsType(source, R.id.calendar_desc, "field 'calendarDescription'", TextView.class);
    target.calendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_iv, "field 'calendarImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CalendarFavsSelectionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.calendarDescription = null;
    target.calendarImage = null;
  }
}
