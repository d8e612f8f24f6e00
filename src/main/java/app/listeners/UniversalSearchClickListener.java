/*
 * Holds no state; each tap hands the tapped view's context and UniversalSearchActivity to
 * CommonUtils.startActivityOf.
 */
package app.listeners;

import android.view.View;

import app.db.CommonUtils;

import com.velnevio.mydefaultpname.UniversalSearchActivity;

/**
 * Navigates to the Universal Search activity.
 */
public final class UniversalSearchClickListener implements View.OnClickListener {
    public UniversalSearchClickListener() {
    }

    @Override
    public void onClick(View view) {
        CommonUtils.startActivityOf(view.getContext(), UniversalSearchActivity.class);
    }
}
