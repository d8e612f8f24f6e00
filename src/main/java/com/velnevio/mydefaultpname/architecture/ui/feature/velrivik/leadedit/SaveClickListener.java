/*
 * Sends a click on the save button to the activity's onSaveBtnClick; the debouncing base class
 * ignores further clicks until the current one has been handled.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
    public final LeadEditActivity target;

    public SaveClickListener(LeadEditActivity target) {
        this.target = target;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        target.onSaveBtnClick();
    }
}
