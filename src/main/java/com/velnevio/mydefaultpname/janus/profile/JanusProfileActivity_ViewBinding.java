/*
 * Butter Knife binding for profile activities: the constructor resolves the required attendee
 * photo view from the source view. It keeps no target reference, so unbind has nothing to clear
 * and always throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class JanusProfileActivity_ViewBinding implements Unbinder {
  public JanusProfileActivity_ViewBinding(JanusProfileActivity target, View source) {
    ImageView attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
