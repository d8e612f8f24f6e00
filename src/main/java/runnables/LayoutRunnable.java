/*
 * Runnable that calls requestLayout on the held view when it runs, scheduling a new layout pass
 * from that point.
 */
package runnables;

import android.view.View;

/**
 * Posted to a view so that, once it is attached and its parent's size is known, it is laid out
 * again. owner is the factory that built the view.
 */
public final class LayoutRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final View view;

    public LayoutRunnable(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        // requestLayout only schedules the pass; measuring and layout happen on the next frame.
        view.requestLayout();
    }
}
