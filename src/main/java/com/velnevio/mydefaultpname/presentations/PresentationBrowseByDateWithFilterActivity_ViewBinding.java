/*
 * Binds the footer layout and its radio group into the activity's fields, on top of the views its
 * base binding handles, and clears them again on unbind.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PresentationBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
	public PresentationBrowseByDateWithFilterActivity target;

	public PresentationBrowseByDateWithFilterActivity_ViewBinding(PresentationBrowseByDateWithFilterActivity target, View source) {
		super(target, source);

		this.target = target;

		target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
		target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
	}

	@Override
	public final void unbind() {
		PresentationBrowseByDateWithFilterActivity target = this.target;
		// A second unbind throws, because the first one nulls target; this class clears its own
		// fields before the base unbind runs.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.filterFooter = null;
		target.filterRadioGroup = null;

		super.unbind();
	}
}
