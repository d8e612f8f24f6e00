/*
 * Asks the poster search activity to show its day filter for a list of items, in a variant chosen
 * by the mode. Mode 0 and any unlisted mode always call showDayFilter with false. Modes 1 and 2
 * call it only while the activity's showFilterDialog flag is set, and they differ only in the
 * boolean they pass.
 */
package app.poster;

import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import java.util.List;

public final class PosterSearchTask implements Runnable {
    public final int mode;
    public final PosterSearchActivity activity;
    public final List items;

    public PosterSearchTask(PosterSearchActivity activity, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override public void run() {
        // Mode 0 and the default share the same call, so mode 3, for example, behaves exactly like
        // mode 0.
        switch (mode) {
            case 0:
                setup(activity, items);
                return;

            case 1:
                setupIfFirstLoad(activity, items);
                return;

            case 2:
                setupIfFirstLoadWithFlag(activity, items);
                return;

            default:
                setup(activity, items);
        }
    }

    /**
     * The showFilterDialog check and reset make the setup run only once per activity across
     * repeated posts of this task.
     */
    private static void setupIfFirstLoad(PosterSearchActivity activity, List items) {
        if (activity.showFilterDialog) {
            // The flag is cleared before the call, so a later task skips the filter even if
            // showDayFilter throws.
            activity.showFilterDialog = false;
            activity.showDayFilter(items, false);
        }
    }

    /**
     * Same once-only guard as mode 1, but passes true to showDayFilter.
     */
    private static void setupIfFirstLoadWithFlag(PosterSearchActivity activity, List items) {
        if (activity.showFilterDialog) {
            activity.showFilterDialog = false;
            activity.showDayFilter(items, true);
        }
    }

    private static void setup(PosterSearchActivity activity, List items) {
        // This path has no flag check, so each run shows the filter and leaves showFilterDialog
        // untouched, even after a mode 1 or 2 run has cleared it.
        activity.showDayFilter(items, false);
    }
}
