/*
 * Looks up the lead actions screen's views in a root view, stores them in the activity's fields
 * and wires the cancel button to CancelClickListener. The constructor does all binding at once,
 * and unbind() reverses it by clearing those fields and the click listener so the views stop
 * referencing the activity. unbind() may run only once per binding, because a second call finds
 * target already null and throws.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public final class LeadActionsActivity_ViewBinding implements Unbinder {

    public LeadActionsActivity target;

    /**
     * Held only so unbind() can detach the cancel listener, since the activity has no field for
     * this button.
     */
    public View cancelButtonView;

    public LeadActionsActivity_ViewBinding(LeadActionsActivity leadActionsActivity, View view) {
        this.target = leadActionsActivity;
        leadActionsActivity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LinearLayout.class);
        leadActionsActivity.tagsRecyclerView = Utils.findRequiredViewAsType(view, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
        leadActionsActivity.saveButton = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'saveButton'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.btnCancel, "method 'closeScreen'");
        this.cancelButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new CancelClickListener(leadActionsActivity));
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        LeadActionsActivity leadActionsActivity = this.target;
        if (leadActionsActivity != null) {
            this.target = null;
            leadActionsActivity.loading = null;
            leadActionsActivity.tagsRecyclerView = null;
            leadActionsActivity.saveButton = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
