/*
 * Guards the slide viewer of a resource menu item. DeviceInfo.isSlideAccessible judges the owner's
 * accountDetails, conference config and presentation. A denied tap shows the config's
 * insufficient-access message as a 2.5-second popup in the navigation colours; an allowed tap
 * loads the presenters and opens the slide choice.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.intents.Navigator;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import app.db.DatabaseHelper;
import app.popup.PopupEntry;
import app.helpers.DeviceInfo;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Click listener which launches the presentation slides, so long as the user
 * has sufficient access.
 */
public final class PresentationSlidesClickListener implements View.OnClickListener {

    public final ResourceMenuItem owner;

    public PresentationSlidesClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        ResourceMenuItem resourceMenuItem = this.owner;
        // Access is checked before anything is loaded; a denied click posts a popup on the event bus
        // and loads nothing.
        if (!DeviceInfo.isSlideAccessible(resourceMenuItem.accountDetails, resourceMenuItem.conference.getConfig(), resourceMenuItem.presentation)) {
            EventBus.getDefault().post(new PopupEntry(2500L, resourceMenuItem.conference.getConfig().getInsuffienctAccessMessage(view.getResources()), resourceMenuItem.conference.getConfig().getNavBgColor(), resourceMenuItem.conference.getConfig().getNavFgColor()));
        } else {
            // Presenters come from PresenterLoader over the shared DatabaseHelper instance for
            // this account and presentation, and the list goes to the slide choice unchanged.
            ArrayList loadPresenters = new PresenterLoader(view.getContext(), resourceMenuItem.conference).loadPresenters(view.getContext(), DatabaseHelper.getInstance(view.getContext()), resourceMenuItem.accountDetails, resourceMenuItem.presentation);
            Context context = view.getContext();
            Presentation presentation = resourceMenuItem.presentation;
            Conference conference = resourceMenuItem.conference;
            // The final argument is true here, while SlideViewClickListener makes the same call
            // with false; this listener also skips that one's downloading check.
            Navigator.openSlideChoice(context, presentation, conference, loadPresenters, conference.getConfig(), true);
        }
    }
}
