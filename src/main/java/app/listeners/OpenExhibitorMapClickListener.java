/*
 * The intent is built from the holder's activity, not from the clicked view, so the holder's
 * activity must be set. The target fragment is chosen through the "OPENFRAGMENTEXTRA" string
 * extra, which holds the name of FragmentType.EXHIBITOR_MAP.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

import events.ShowMapEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Opens the exhibitor map screen on its map fragment, then posts a ShowMapEvent.
 */
public final class OpenExhibitorMapClickListener implements View.OnClickListener {
    public final ContactMenuItem holder;

    public OpenExhibitorMapClickListener(final ContactMenuItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.activity, ExhibitorMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OPENFRAGMENTEXTRA",
                FragmentType.EXHIBITOR_MAP.getName());
        holder.activity.startActivity(intent);
        // startActivity returns before the new screen is created, so only subscribers registered
        // at this moment receive the event.
        EventBus.getDefault().post(new ShowMapEvent());

    }
}
