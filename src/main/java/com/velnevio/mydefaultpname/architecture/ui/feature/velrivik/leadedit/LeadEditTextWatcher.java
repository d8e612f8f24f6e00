/*
 * A text change listener for the lead edit fields that refreshes the activity's save button once
 * each edit has been applied. Every variant, including unlisted ones, runs the same
 * afterTextChanged path, so variant does not change behavior. The before-change and on-change
 * callbacks do nothing.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.text.Editable;
import android.text.TextWatcher;

// Notifies the activity after any watched field's text has changed.
public final class LeadEditTextWatcher implements TextWatcher {

    /**
     * Given at construction; checked case by case, no branch of any callback acts differently on
     * it.
     */
    public final int variant;
    /**
     * Held for the watcher's lifetime, so the activity stays reachable while a field still has
     * this watcher attached.
     */
    public final LeadEditActivity activity;

    /**
     * Android calls this after a programmatic setText as well as after typing, so filling the form
     * from code also refreshes the save button.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        LeadEditActivity leadEditActivity = activity;
        switch (this.variant) {
            case 0: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                // updateSaveButton takes no arguments, so it works from the activity's own state
                // rather than from the edited text passed in here.
                leadEditActivity.updateSaveButton();
                return;
            }
            case 1: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 2: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 3: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 4: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 5: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 6: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 7: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 8: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 9: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 10: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 11: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 12: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            case 13: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
            // Variants beyond 13 fall through to here and behave the same as the listed ones.
            default: {
                int mode = LeadEditActivity.DEFAULT_INDEX;
                leadEditActivity.updateSaveButton();
                return;
            }
        }
    }

    /**
     * The switch is empty, so no variant reacts before a change and nothing here depends on the
     * old text.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.variant) {
        }
    }

    /**
     * Likewise no variant reacts during a change; all work waits until afterTextChanged.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.variant) {
        }
    }

    public LeadEditTextWatcher(LeadEditActivity leadEditActivity, int variant) {
        this.variant = variant;
        this.activity = leadEditActivity;
    }
}
