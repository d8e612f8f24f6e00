/*
 * Forwards a click on the questions screen's cancel button to the activity's onCancelBtnClick,
 * with the debouncing base class dropping taps that arrive in quick succession.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {

    public final LeadQuestionsActivity activity;

    public CancelClickListener(LeadQuestionsActivity leadQuestionsActivity) {
        this.activity = leadQuestionsActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onCancelBtnClick();
    }
}
