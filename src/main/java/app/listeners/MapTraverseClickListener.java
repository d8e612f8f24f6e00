/*
 * Holds no state; each tap hands the tapped view's context and MapTraverseActivity to
 * CommonUtils.startActivityOf.
 */
package app.listeners;

import android.view.View;

import app.db.CommonUtils;

import com.velnevio.mydefaultpname.MapTraverseActivity;

/**
 * Navigates to the Map Traverse activity.
 */
public final class MapTraverseClickListener implements View.OnClickListener {
    public MapTraverseClickListener() {
    }

    @Override
    public void onClick(View view) {
        CommonUtils.startActivityOf(view.getContext(), MapTraverseActivity.class);
    }
}
