/*
 * Forwards a click on the cancel button to the lead edit activity's onCancelBtnClick; the view
 * binding creates this listener and removes it on unbind.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final LeadEditActivity target;

    public CancelClickListener(LeadEditActivity target) {
        this.target = target;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        target.onCancelBtnClick();
    }
}
