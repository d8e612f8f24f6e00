/*
 * Runnable that, each time it runs, scrolls the given activity's scrollview back to position (0,
 * 0), its top-left corner.
 */
package com.velnevio.mydefaultpname.presentations;

/** Scrolls the Scroll view to the top */
public final class ScrollToTopRunnable implements Runnable {
    public final PresentationDisplayActivity activity;

    public ScrollToTopRunnable(PresentationDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollview.scrollTo(0, 0);
    }
}
