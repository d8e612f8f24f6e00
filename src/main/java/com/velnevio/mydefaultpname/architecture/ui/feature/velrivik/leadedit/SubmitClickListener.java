/*
 * Calls the activity's submit with the clicked view when the state hider view is tapped, ignoring
 * repeat clicks that arrive before the current one finishes.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SubmitClickListener extends DebouncingOnClickListener {
    public final LeadEditActivity target;

    public SubmitClickListener(LeadEditActivity target) {
        this.target = target;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        target.submit(view);
    }
}
