package app.listeners;

import android.view.View;

import app.intents.Navigator;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Opens the app store page of this app's package.
 */
public final class RateAppClickListener implements View.OnClickListener {
    /**
     * Stateless; uses the application instance's package name.
     */
    public RateAppClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // EventScribeApplication.instance must be set before a click.
        Navigator.openAppStore(view.getContext(), EventScribeApplication.instance.getPackageName());
    }
}
