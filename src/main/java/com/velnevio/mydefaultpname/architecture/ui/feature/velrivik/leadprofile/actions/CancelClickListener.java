/*
 * Forwards a click on the lead actions cancel button to the activity's closeScreen, with the
 * debouncing base class dropping taps that arrive in quick succession.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {

    public final LeadActionsActivity activity;

    public CancelClickListener(LeadActionsActivity leadActionsActivity) {
        this.activity = leadActionsActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.closeScreen();
    }
}
