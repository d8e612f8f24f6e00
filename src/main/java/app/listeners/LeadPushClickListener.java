/*
 * Guards a refresh button on a menu entry. While NameFormatter.isAnySyncRunning reports a sync, it
 * opens PopupActivity with a please-wait message. Otherwise it schedules event-info work for the
 * owner conference's event id, shows a toast and loads the conference in the background.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.intents.Navigator;
import app.util3.NameFormatter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.popups.PopupActivity;

/**
 * Shows a wait message while leads are still being pushed; otherwise refreshes
 * the event data in the background.
 */
public final class LeadPushClickListener implements View.OnClickListener {

    public final MenuButtonBuilder owner;

    public LeadPushClickListener(MenuButtonBuilder menuListAdapter) {
        this.owner = menuListAdapter;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        if (NameFormatter.isAnySyncRunning(context)) {
            Intent intent = PopupActivity.createIntent(context, context.getString(R.string.please_wait), context.getString(R.string.lead_pushing_alert_msg));
            // The context comes from a view and need not be an Activity, and starting an activity
            // from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Navigator.scheduleEventInfoWork(view.getContext(), this.owner.conference.getEventId());
            Toast.makeText(view.getContext(), "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
            Navigator.loadConferenceInBackground(view.getContext(), this.owner.conference);
        }
    }
}
