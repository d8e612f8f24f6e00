package tasks;

import com.velnevio.mydefaultpname.glance.ScrollToNowRunnable;

/**
 * A screen update posted to the UI thread; the kind picks the screen and the update. Kind 18: the
 * glance screen, once its data is laid out, scrolls to the current hour.
 */
public final class EmptyStateUpdater implements Runnable {

    public final Object activity;
    public final int kind;

    public EmptyStateUpdater(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                new ScrollToNowRunnable(this).run();
                break;
            default:
                break;
        }
    }
}
