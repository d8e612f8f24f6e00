/*
 * Binds the lead questions screen by finding four views in a root view, storing them in the
 * activity, and attaching SaveClickListener and CancelClickListener to the save and cancel
 * buttons. unbind() undoes this once, nulling the activity's fields and removing both listeners,
 * and a second call throws because target is already null.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

public final class LeadQuestionsActivity_ViewBinding implements Unbinder {

    public LeadQuestionsActivity target;

    public View saveButtonView;

    public View cancelButtonView;

    public LeadQuestionsActivity_ViewBinding(LeadQuestionsActivity leadQuestionsActivity, View view) {
        this.target = leadQuestionsActivity;
        leadQuestionsActivity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LinearLayout.class);
        // The save button is both a field and a click target, so it is found once as a plain View,
        // cast to TextView for the field, and kept uncast for unbinding.
        View findRequiredView = Utils.findRequiredView(view, R.id.btnSave, "field 'btnSave' and method 'onSaveBtnClick'");
        leadQuestionsActivity.btnSave = Utils.castView(findRequiredView, R.id.btnSave, "field 'btnSave'", TextView.class);
        this.saveButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new SaveClickListener(leadQuestionsActivity));
        leadQuestionsActivity.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", ConstraintLayout.class);
        leadQuestionsActivity.llQuestions = Utils.findRequiredViewAsType(view, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
        // Cancel has no activity field, only a click handler, so this binding is the sole holder
        // of the view.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btnCancel, "method 'onCancelBtnClick'");
        this.cancelButtonView = findRequiredView2;
        findRequiredView2.setOnClickListener(new CancelClickListener(leadQuestionsActivity));
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        LeadQuestionsActivity leadQuestionsActivity = this.target;
        if (leadQuestionsActivity != null) {
            this.target = null;
            leadQuestionsActivity.loading = null;
            leadQuestionsActivity.btnSave = null;
            leadQuestionsActivity.header = null;
            leadQuestionsActivity.llQuestions = null;
            // Removing both listeners stops the views from holding the activity through them after
            // unbinding.
            this.saveButtonView.setOnClickListener(null);
            this.saveButtonView = null;
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
