package com.velnevio.mydefaultpname.account;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.google.android.material.chip.Chip;

import checkable.CheckableSet;
import relay.CheckedChangeRelay;

/**
 * An {@link android.widget.CompoundButton.OnCheckedChangeListener} that recolors a
 * {@link android.widget.TextView}.
 */
public final class CompoundCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * 0 recolors the target text. Kind 1 (a Chip's checked state forwarded to its group, a copy of
     * the Chip's own internal listener that nothing here constructs) is left out.
     */
    public final int mode;
    public TextView target;

    public CompoundCheckListener() {
        this.mode = 0;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            default -> {
                target.setTextColor(target.getContext().getResources().getColor(R.color.attendee_profile_text, null));
            }
        }
    }
}
