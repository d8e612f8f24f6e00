/*
 * On any click, calls Navigator.openAttendeeProfile with the clicked view's context and true.
 */
package app.home.countdown;

import android.view.View;

import app.intents.Navigator;

public final class ActionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openAttendeeProfile(v.getContext(), true);
    }
}
