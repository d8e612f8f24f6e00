/*
 * Starts TaskSearchActivity from the clicked view's context through CommonUtils.startActivityOf on
 * every click, keeping no state.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

import app.db.CommonUtils;

public final class TaskSearchClickListener2 implements OnClickListener {

    @Override
    public void onClick(View v) {
        CommonUtils.startActivityOf(v.getContext(), TaskSearchActivity.class);
    }
}
