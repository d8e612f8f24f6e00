/*
 * A static-only helper. finishAffinity ends this activity and those below it in the task that
 * share its affinity.
 */
package screens;

import android.app.Activity;

/**
 * Closes the screens of the current task so that the next screen starts a fresh stack.
 */
public final class ScreenReset {

    private ScreenReset() {
    }

    public static void reset(Activity activity) {
        activity.finishAffinity();
    }
}
