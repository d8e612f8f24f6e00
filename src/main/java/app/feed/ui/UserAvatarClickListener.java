/*
 * Opens the app-user details screen for the AppUser stored as the clicked view's tag; with a null
 * tag the click does nothing.
 */
package app.feed.ui;

import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.appusers.AppUser;

public final class UserAvatarClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppUser appUser = (AppUser) v.getTag();
        if (appUser != null) {
            Navigator.openAppUserDetails(v.getContext(), appUser);
        }
    }
}
