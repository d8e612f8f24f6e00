/*
 * Binds FeedSearchActivity's four @BindView fields to views found under a source view after the
 * base binding has run, and clears them again on unbind. Each lookup fails when its id is missing
 * or the view has another type, and a second unbind throws.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class FeedSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public FeedSearchActivity target;

  public FeedSearchActivity_ViewBinding(FeedSearchActivity target, View source) {
    // The base binding runs first, so its lookups complete before this class's fields are set.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast. The quoted
    // field name goes into that error message.
    target.dateFilter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'dateFilter'", RelativeLayout.class);
    target.dateFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_filter_group, "field 'dateFilterRadioGroup'", RadioGroup.class);
    target.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    FeedSearchActivity target = this.target;
    // target is cleared right after this check, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateFilter = null;
    target.dateFilterRadioGroup = null;
    target.stickyBanner = null;
    target.recyclerView = null;

    // This class's fields are cleared before the base unbind runs.
    super.unbind();
  }
}
