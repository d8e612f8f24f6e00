package app.listeners;

import android.view.View;

import app.events.AccountEvent;
import app.intents.Navigator;
import org.greenrobot.eventbus.EventBus;

import com.velnevio.csievents.R;

/**
 * Opens the poster's handout, or posts an alert when there is none.
 */
public final class HandoutLinkClickListener implements View.OnClickListener {
    /**
     * Owning adapter; its posterData must be set before a click.
     */
    public final MenuButtonBuilder owner;

    public HandoutLinkClickListener(MenuButtonBuilder menuListAdapter) {
        this.owner = menuListAdapter;
    }

    @Override
    public final void onClick(View view) {
        MenuButtonBuilder menuListAdapter = this.owner;
        // hasHandout() alone decides; getHandout() is passed to openLink unchecked.
        if (menuListAdapter.posterData.hasHandout()) {
            Navigator.openLink(view.getContext(), menuListAdapter.posterData.getHandout());
        } else {
            // With no handout, an alert with the handout title and the no-handout message goes to
            // the event bus.
            EventBus.getDefault().post(new AccountEvent(view.getResources().getString(R.string.handout), view.getResources().getString(R.string.no_handout)));
        }
    }
}
