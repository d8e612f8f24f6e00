/*
 * Rebuilds the brick wall in place on the thread that runs it, fetching the grid synchronously,
 * then has the options menu rebuilt.
 */
package com.velnevio.mydefaultpname.home;

public final class BrickWallRefreshTask implements Runnable {
    public final BrickWallActivity activity;

    public BrickWallRefreshTask(final BrickWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.brickwall.removeAllViews();
        // The menu is drawn from the grid already held, not the one fetched below, and is skipped
        // while none is held.
        if (this.activity.currentGrid != null) {
            this.activity.showSecondaryMenu(this.activity.currentGrid);
        }

        this.activity.stickyBanner.setImageDrawable(null);
        BrickWallActivity.populateGrid(this.activity, BrickWallActivity.fetchGrid(this.activity));
        this.activity.invalidateOptionsMenu();
    }
}
