/*
 * Binds the four annotated views of TutorialActivity from the inflated layout into its fields,
 * failing with the field name if a required view is missing or of the wrong type. unbind clears
 * those fields and the target reference; a second call throws because the target is already null.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

public class TutorialActivity_ViewBinding implements Unbinder {
    public TutorialActivity target;

    public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
        this.target = target;

        target.indexDisplay = Utils.findRequiredViewAsType(source, R.id.current_index_tv, "field 'indexDisplay'", TextView.class);
        target.ad = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'ad'", CustomRoundedImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.ad_progress, "field 'progressBar'", ProgressBar.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        TutorialActivity target = this.target;
        // The null target marks bindings as already cleared, so unbind works once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexDisplay = null;
        target.ad = null;
        target.progressBar = null;
        target.rootLayout = null;
    }
}
