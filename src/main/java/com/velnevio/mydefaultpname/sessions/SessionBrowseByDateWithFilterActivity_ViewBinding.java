/*
 * Binds the filter footer and its radio group from the inflated view onto the activity's fields,
 * after the base binding has done its own work, and clears them again in unbind before the base
 * class clears its own.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class SessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public SessionBrowseByDateWithFilterActivity target;

  public SessionBrowseByDateWithFilterActivity_ViewBinding(SessionBrowseByDateWithFilterActivity target,
                                                           View source) {
    super(target, source);

    this.target = target;

    // A required lookup: Butter Knife throws if the layout lacks the id or the view there has
    // another type.
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    SessionBrowseByDateWithFilterActivity target = this.target;
    // A second unbind fails here, because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}
