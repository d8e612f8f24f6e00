/*
 * Handles a tap by starting TaskSearchActivity from the home activity with leaderboardOption set
 * to 3. The extra's key and value must match what that screen reads.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

/**
 * Opens the task screen on its leaderboard (leaderboardOption 3).
 */
public final class TaskLeadersClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public TaskLeadersClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(activity, TaskSearchActivity.class);
        intent.putExtra("leaderboardOption", 3);
        activity.startActivity(intent);
    }
}
