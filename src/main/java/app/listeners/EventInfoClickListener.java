/*
 * Starts EventInfoActivity from the clicked view's context through CommonUtils.startActivityOf on
 * every click, keeping no state.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.EventInfoActivity;

import app.db.CommonUtils;

public final class EventInfoClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        CommonUtils.startActivityOf(v.getContext(), EventInfoActivity.class);
    }
}
