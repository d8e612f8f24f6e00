/*
 * Finds the filter footer layout and the filter radio group in the given root view and assigns
 * them to the activity's fields. The base binding does its own lookups first, and unbind clears
 * these fields again.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class SuperSessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public SuperSessionBrowseByDateWithFilterActivity target;

    public SuperSessionBrowseByDateWithFilterActivity_ViewBinding(SuperSessionBrowseByDateWithFilterActivity superSessionBrowseByDateWithFilterActivity, View view) {
        super(superSessionBrowseByDateWithFilterActivity, view);
        this.target = superSessionBrowseByDateWithFilterActivity;
        // findRequiredViewAsType throws, naming the field, when the id is absent from the view
        // tree or the view has another type.
        superSessionBrowseByDateWithFilterActivity.filterFooter = Utils.findRequiredViewAsType(view, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        superSessionBrowseByDateWithFilterActivity.filterRadioGroup = Utils.findRequiredViewAsType(view, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        SuperSessionBrowseByDateWithFilterActivity superSessionBrowseByDateWithFilterActivity = this.target;
        // A second unbind throws here because the first one already nulled target.
        if (superSessionBrowseByDateWithFilterActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target and this class's fields are cleared before the base class unbinds, the
        // reverse of the constructor's order.
        this.target = null;
        superSessionBrowseByDateWithFilterActivity.filterFooter = null;
        superSessionBrowseByDateWithFilterActivity.filterRadioGroup = null;
        super.unbind();
    }
}
