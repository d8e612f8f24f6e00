/*
 * Handles a spinner selection in one of two modes chosen by kind: kind 0 turns the position into a
 * share flag stored in a static field on ProfileEditorActivity, and any other kind writes a 0/1
 * flag into a ForgotPasswordScreen. value must be a String key for kind 0 and a
 * ForgotPasswordScreen otherwise, or the cast fails.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor;

import android.view.View;
import android.widget.AdapterView;

import app.login.ForgotPasswordScreen;

/**
 * Listener for Profile Editor spinner choices.
 */
public final class ProfileOptionSelectListener
        implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object value;

    public ProfileOptionSelectListener(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    private void handleSelectionA(int position) {
        String flag = "";
        // Shadows the field kind; within this method it is the setting key taken from value.
        String kind = (String) value;
        switch (position) {
            // Position 0 stores an empty string rather than leaving the flag as it was.
            case 0:
                break;
            case 1:
                flag = "1";
                break;
            case 2:
                flag = "0";
                break;
            default:
                // Other positions leave the flags unchanged
                return;
        }
        // Keys are matched exactly with equals; any other key leaves all three static flags
        // unchanged.
        if (kind.equals("shareInfoWithAttendees")) {
            ProfileEditorActivity.defaultShareFlag = flag;
        }
        else if (kind.equals("shareInfoWithExhibitors")) {
            ProfileEditorActivity.defaultShareCompaniesFlag = flag;
        }
        else if (kind.equals("shareFavesWithAttendeees")) {
            ProfileEditorActivity.defaultShareFavFlag = flag;
        }
    }

    private void handleSelectionB(int position) {
        String flag;
        // Position 0 yields "0" and every other position "1".
        flag = position == 0 ? "0" : "1";
        ((ForgotPasswordScreen) value).savedValue = flag;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                handleSelectionA(position);
                break;
            default:
                handleSelectionB(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }
}
