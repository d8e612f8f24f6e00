package app.login;

import android.widget.Toast;

/**
 * UI-thread task for BaseScreen: kind 0 reports a database error and closes the activity, 1
 * restores the buttons once the device is online, other kinds show that it is offline.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final BaseScreen screen;

    public ActionRunnable(BaseScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Toast.makeText(screen.activity, "Error accessing database.", Toast.LENGTH_LONG).show();
                screen.activity.finish();
                break;
            case 1:
                screen.refreshButtons();
                break;
            default:
                screen.showNoInternet();
                break;
        }
    }
}
