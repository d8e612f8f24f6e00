/*
 * Passes a tap straight to Navigator.downloadAndShowPoster with the view's context and the owner's
 * posterData and accountDetails.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.intents.Navigator;

/**
 * Downloads and shows the poster of the item's poster data.
 */
public final class ExhibitorShareClickListener implements View.OnClickListener {

    public final ResourceMenuItem owner;

    public ExhibitorShareClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        ResourceMenuItem resourceMenuItem = this.owner;
        // Both values are read from the owner at click time, not at construction.
        Navigator.downloadAndShowPoster(context, resourceMenuItem.posterData, resourceMenuItem.accountDetails);
    }
}
