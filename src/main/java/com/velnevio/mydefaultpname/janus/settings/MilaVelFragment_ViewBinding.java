/*
 * Butter Knife binding that assigns the fragment's five @BindView fields from the inflated source
 * view and sets them to null again on unbind.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class MilaVelFragment_ViewBinding implements Unbinder {
  public MilaVelFragment target;

  /**
   * Each lookup throws if the id is absent or the view is not of the requested type, so the layout
   * must contain all five views.
   */
  public MilaVelFragment_ViewBinding(MilaVelFragment target, View source) {
    this.target = target;
    target.updateNow = Utils.findRequiredViewAsType(source, R.id.update_now, "field 'updateNow'", Button.class);
    target.unlockEvent = Utils.findRequiredViewAsType(source, R.id.unlock_event, "field 'unlockEvent'", Button.class);
    target.buildNumberView = Utils.findRequiredViewAsType(source, R.id.buildNumberTextView, "field 'buildNumberView'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", Button.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", Button.class);
  }

  /**
   * Clearing this.target before the fields makes a second unbind throw instead of silently
   * clearing the fields again.
   */
  @Override
  public final void unbind() {
    MilaVelFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.updateNow = null;
    target.unlockEvent = null;
    target.buildNumberView = null;
    target.refresh = null;
    target.remove = null;
  }
}
