/*
 * Adds the find-event screen's own views on top of what the recycler fragment binding sets up. On
 * unbind it clears its own target and then hands over to the parent binding.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

/**
 * Binds the find-event screen's holders, title, find button and search icons over the list's own views.
 */
public class JanusFindEventsFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {
  /**
   * Bound fragment, null after unbind, so a second call throws before the parent unbinds.
   */
  public JanusFindEventsFragment target2;

  public JanusFindEventsFragment_ViewBinding(JanusFindEventsFragment target, View source) {
    super(target, source);
    this.target2 = target;
    target.upcomingEventsHolder = Utils.findRequiredView(source, R.id.upcoming_events_holder, "field 'upcomingEventsHolder'");
    target.findEventHolder = Utils.findRequiredView(source, R.id.find_event_holder, "field 'findEventHolder'");
    target.upcomingEventsTitle = Utils.findRequiredViewAsType(source, R.id.upcoming_events_title, "field 'upcomingEventsTitle'", TextView.class);
    target.findEvent = Utils.findRequiredViewAsType(source, R.id.find_event, "field 'findEvent'", TextView.class);
    // The single search icon is wrapped in a list without nulls, so the fragment treats its icons
    // as a list of one.
    target.icons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.search, "field 'icons'", ImageView.class));
  }

  @Override
  public void unbind() {
    JanusFindEventsFragment target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;
    // lateinit fields: the views stay until the fragment goes
    super.unbind();
  }
}
