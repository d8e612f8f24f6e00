/*
 * Reacts to text edits in a way picked by the mode, with target cast to the type that mode
 * expects. After a change, mode 2 mirrors the text into a list, mode 4 forces it to upper case,
 * and mode 5 recomputes an end icon's state. During a change, mode 0 recolors a TextView once it
 * has text, mode 1 feeds the text to a BaseListFragment search, and mode 3 resets a body mass
 * index form. beforeTextChanged does nothing for any mode.
 */
package com.velnevio.mydefaultpname.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import endicon.EndIconController;

/*
* A {@link android.text.TextWatcher} whose reaction to text changes depends on the mode it was created with.
* */
public final class TextChangeWatcher implements TextWatcher {

    /**
     * BaseListFragment, for example, creates mode 1 with itself as target.
     */
    public final int mode;
    /**
     * Its type depends on the mode: ArrayList, EditText, EndIconController, TextView,
     * BaseListFragment or BodyMassIndexActivity.
     */
    public final Object target;

    /**
     * The target is not checked against the mode here; a mismatch only shows as a
     * ClassCastException at the first callback that casts it.
     */
    public TextChangeWatcher(Object target, int mode) {
        this.mode  = mode;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
            }
            // Clearing first keeps the list to at most one entry: typing "ab" leaves ["ab"], and
            // deleting all text leaves it empty.
            case 2 -> {
                ((ArrayList) target).clear();
                if (String.valueOf(s).length() == 0) {
                    return;
                } else {
                    ((ArrayList) target).add(String.valueOf(s));
                    return;
                }
            }
            case 3 -> {
            }
            case 4 -> {
                String inputStr = s.toString();
                // Comparing with the upper-case form stops the loop that setText starts: the
                // nested callback sees text that is already upper case and does not set it again.
                if (!inputStr.equals(inputStr.toUpperCase())) {
                    // toUpperCase uses the default locale, so the result can vary by device
                    // language.
                    String newStr = inputStr.toUpperCase();
                    ((EditText) target).setText(newStr);
                    ((EditText) target).setSelection(newStr.length());
                }
            }
            case 5 -> {
                // computeState reads the controller and its result is applied back to the same
                // controller.
                EndIconController controller = (EndIconController) target;
                // The end icon state is recomputed only while the layout shows no suffix text.
                if (controller.layout.getSuffixText() == null) {
                    controller.applyState(EndIconController.computeState(controller));
                }
            }
            default -> {
            }
        }
    }

    private final void clearEditable(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
            }
            case 2 -> {
            }
            case 3 -> {
            }
            case 4 -> {
            }
            case 5 -> {
            }
            default -> {
            }
        }
    }

    private final void countRange(int start, int before, int count, CharSequence text) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            // Null or empty text leaves the color unchanged, and clearing the text later does not
            // revert it.
            case 0 -> {
                if ((s != null) && (s.length() > 0)) {
                    ((TextView) target).setTextColor(((TextView) target).getContext().getResources().getColor(R.color.attendee_profile_text, null));
                }
            }
            // Each keystroke stores the live text and starts a new search, and startSearch cancels
            // the previous task, so only the latest text's search stays active.
            case 1 -> {
                ((BaseListFragment) target).filterText = s;
                ((BaseListFragment) target).startSearch(((BaseListFragment) target).filterText);
            }
            case 2 -> {
            }
            // The form is reset on every change, whatever the new content.
            case 3 -> {
                ((BodyMassIndexActivity) target).resetForm();
            }
            default -> {
            }
        }
    }

    private final void deleteRange(int start, int before, int count, CharSequence text) {

    }

    private final void highlightRange(int start, int before, int count, CharSequence text) {

    }

    private final void indexRange(int start, int before, int count, CharSequence text) {

    }

    private final void insertRange(int start, int before, int count, CharSequence text) {

    }

    private final void markRange(int start, int before, int count, CharSequence text) {

    }

    private final void measureRange(int start, int before, int count, CharSequence text) {

    }

    private final void replaceRange(int start, int before, int count, CharSequence text) {
    }

    private final void resetEditable(Editable s) {

    }

    private final void spanRange(int start, int before, int count, CharSequence text) {

    }

    private final void styleRange(int start, int before, int count, CharSequence text) {

    }

    private final void trimEditable(Editable s) {

    }

    private final void underlineRange(int start, int before, int count, CharSequence text) {

    }
}
