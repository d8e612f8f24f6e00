/*
 * Picks a speaker-bio screen from what the owner holds. A presentation wins, then poster data, and
 * with neither it falls back to browsing all poster speakers.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.intents.Navigator;
import app.db.CommonUtils;

import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

/**
 * Click handler that shows speaker biographies.
 *
 * Behavior depends on the type of menu item.
 */
public final class SpeakerBiosClickListener implements View.OnClickListener {
    public final MenuButtonBuilder owner;

    public SpeakerBiosClickListener(MenuButtonBuilder menuListAdapter) {
        this.owner = menuListAdapter;
    }

    @Override
    public final void onClick(View view) {
        MenuButtonBuilder menuListAdapter = this.owner;
        // These are plain null tests, so an item that carries both a presentation and poster data
        // always takes the presentation path.
        if (menuListAdapter.presentation != null) {
            Context context = view.getContext();
            String id = menuListAdapter.presentation.getId();
            Intent intent = new Intent(context, PresentationSpeakerBiosActivity.class);
            // Only the presentation id travels, under the "presentationId" key.
            intent.putExtra("presentationId", id);
            context.startActivity(intent);
        } else if (menuListAdapter.posterData != null) {
            // For a poster, getHarvPresenterID() is the only value passed to
            // Navigator.openPosterSpeakerDetails.
            Navigator.openPosterSpeakerDetails(view.getContext(), menuListAdapter.posterData.getHarvPresenterID());
        } else {
            CommonUtils.startActivityOf(view.getContext(), BrowsePosterSpeakers.class);
        }
    }
}
