package com.velnevio.mydefaultpname.account;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.google.android.material.chip.Chip;

import checkable.CheckableSet;
import relay.CheckedChangeRelay;

/**
 * An {@link android.widget.CompoundButton.OnCheckedChangeListener} that either recolors a
 * {@link android.widget.TextView} or forwards a {@link Chip}'s checked state to its group and listener.
 */
public final class CompoundCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * 0 recolors the target text; 1 is chosen only by the Chip constructor.
     */
    public final int mode;
    public TextView target;

    public CompoundCheckListener() {
        this.mode = 0;
    }

    public CompoundCheckListener(Chip chip) {
        this.mode = 1;
        this.target = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 1 -> {
                Chip chip = (Chip) target;
                // A null relay means the chip belongs to no group, so only its own listener is
                // told.
                CheckedChangeRelay relay = chip.h;
                if (relay != null) {
                    CheckableSet group = (CheckableSet) relay.owner;
                    // Checking always goes through the group; unchecking respects
                    // selectionRequired, and the group is notified only when its state really
                    // changed.
                    if (isChecked ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedStateChanged();
                    }
                }

                // The user's listener is called after the group update, so it sees the group
                // already consistent.
                android.widget.CompoundButton.OnCheckedChangeListener listener = chip.f_2;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }

                return;
            }
            default -> {
                target.setTextColor(target.getContext().getResources().getColor(R.color.attendee_profile_text, null));
            }
        }
    }
}
