/*
 * Binds the search activity's root layout, filter footer and radio group from the source view into
 * the activity's fields after the base bindings. unbind clears those fields and then the base
 * bindings, and it works only once.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public PosterSearchActivity activity;

  public PosterSearchActivity_ViewBinding(PosterSearchActivity target, View source) {
    super(target, source);
    this.activity = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    PosterSearchActivity target = this.activity;
    // activity is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.rootView = null;
    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}
