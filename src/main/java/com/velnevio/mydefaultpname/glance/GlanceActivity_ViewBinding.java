/*
 * Binds the glance views to a GlanceActivity. The constructor finds four views by id in source and
 * stores them in the activity's fields. A missing view or a wrong type fails at once. unbind nulls
 * those fields and clears target, so the binding can be cleared only once.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public class GlanceActivity_ViewBinding implements Unbinder {
  public GlanceActivity target;

  public GlanceActivity_ViewBinding(GlanceActivity target, View source) {
    this.target = target;

    target.glanceView = Utils.findRequiredViewAsType(source, R.id.glance_view, "field 'glanceView'", GlanceView.class);
    target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.glance_date_recycler, "field 'dateRecycler'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    // The spacer field is a plain View, so no type check is needed.
    target.spacer = Utils.findRequiredView(source, com.velnevio.csievents.R.id.spacer, "field 'spacer'");
  }

  @Override
  public final void unbind() {
    GlanceActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glanceView = null;
    target.dateRecycler = null;
    target.loading = null;
    target.spacer = null;
  }
}
