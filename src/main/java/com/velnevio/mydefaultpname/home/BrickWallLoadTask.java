/*
 * Loads the brick wall grid off the main thread and rebuilds the activity's tiles when it arrives.
 * The scroll view is hidden behind the loading indicator while BrickWallActivity.fetchGrid runs.
 * The result then goes to the secondary menu and populateGrid before the views swap back.
 */
package com.velnevio.mydefaultpname.home;

import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

public final class BrickWallLoadTask extends AsyncTask<Void, Void, HomeScreenGrid> {
    /**
     * Must be assigned before execute, because onPreExecute dereferences it at once.
     */
    public WeakReference<BrickWallActivity> activityRef;

    @Override
    public final void onPreExecute() {
        final BrickWallActivity activity = activityRef.get();
        activity.scrollView.setVisibility(View.GONE);
        activity.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public final HomeScreenGrid doInBackground(final Void[] objectsArray) {
        return BrickWallActivity.fetchGrid(activityRef.get());
    }

    @Override
    public final void onPostExecute(final HomeScreenGrid output) {
        final BrickWallActivity activity = activityRef.get();
        // If the activity was collected during the fetch, the result is dropped.
        if (activity == null) {
            return;
        }
        activity.brickwall.removeAllViews();
        activity.showSecondaryMenu(output);
        BrickWallActivity.populateGrid(activity, output);
        activity.loading.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
    }
}
