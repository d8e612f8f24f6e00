/*
 * Looks up the day footer layout and its radio group in the inflated view, assigns them to the
 * activity after the base bindings, and clears both on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class MyScheduleSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public MyScheduleSearchActivity target2;

    public MyScheduleSearchActivity_ViewBinding(MyScheduleSearchActivity myScheduleSearchActivity, View view) {
        super(myScheduleSearchActivity, view);
        target2 = myScheduleSearchActivity;
        // Fails when the view lacks this id or holds a different type, so the layout must contain
        // both footer views.
        myScheduleSearchActivity.filterFooter = Utils.findRequiredViewAsType(view, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        myScheduleSearchActivity.filterRadioGroup = Utils.findRequiredViewAsType(view, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        MyScheduleSearchActivity myScheduleSearchActivity = target2;
        if (myScheduleSearchActivity != null) {
            target2 = null;
            myScheduleSearchActivity.filterFooter = null;
            myScheduleSearchActivity.filterRadioGroup = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
