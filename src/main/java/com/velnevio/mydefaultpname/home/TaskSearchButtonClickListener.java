/*
 * Click listener that starts TaskSearchActivity with an explicit intent built on the home
 * activity, ignoring the clicked view; it behaves the same as TaskSearchClickListener.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class TaskSearchButtonClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public TaskSearchButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity activity = this.activity;
        activity.startActivity(new Intent(activity, TaskSearchActivity.class));
    }
}
