package app.listeners;

import android.view.View;

import app.events.AccountEvent;
import app.intents.Navigator;
import org.greenrobot.eventbus.EventBus;

import com.velnevio.csievents.R;

/**
 * Opens the poster's handout, or posts an alert when there is none.
 */
public final class HandoutClickListener2 implements android.view.View.OnClickListener {
    /**
     * Owning adapter; its posterData is read on every click, so it must be set before the first
     * click.
     */
    public final MenuButtonBuilder owner;
    public HandoutClickListener2(MenuButtonBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MenuButtonBuilder adapter = this.owner;
        // Only hasHandout() decides the branch; the handout value itself is not checked again
        // before it is opened.
        if (adapter.posterData.hasHandout()) {
            Navigator.openLink(view.getContext(), adapter.posterData.getHandout());
        } else {
            // With no handout, an alert titled with the handout string is posted on the event bus
            // instead of navigating anywhere.
            EventBus.getDefault().post(new AccountEvent(view.getResources().getString(R.string.handout), view.getResources().getString(R.string.no_handout)));
        }
    }
}
