/*
 * Routes a tap to the owner's MessageListener when one is set. Entries without a navigator fall
 * back to opening TaskSearchActivity directly.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.schedule.MessageListener;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

/**
 * Sends message "74" to the navigator, or launches the task search activity.
 */
public final class TaskSearchClickListener implements View.OnClickListener {

    public final SecondaryMenuEntry owner;

    public TaskSearchClickListener(SecondaryMenuEntry secondaryMenuEntry) {
        this.owner = secondaryMenuEntry;
    }

    @Override
    public final void onClick(View view) {
        MessageListener messageListener = this.owner.navigator;
        if (messageListener != null) {
            messageListener.onMessage("74");
        } else {
            Context context = view.getContext();
            Intent intent = new Intent(context, TaskSearchActivity.class);
            // The fallback opens the activity with leaderboardOption set to 3, passed as it
            // stands.
            intent.putExtra("leaderboardOption", 3);
            context.startActivity(intent);
        }
    }
}
