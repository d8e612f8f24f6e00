/*
 * Click handler for a presentation row's bookmark icon. It swaps the icon, flips the bookmark,
 * saves the presentation through the adapter's presentationSource, then records the change for the
 * server. The adapter supplies both the image loader and the presentation store, so every row's
 * listener shares them.
 */
package app.presenter.adapter;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.sync.SyncData;

import sync.data.DatabaseHelper;
import app.intents.Navigator;

/**
 * Toggles a presentation row's bookmark and its icon, stores it and pushes it to the server.
 */
public final class BookmarkClickListener implements View.OnClickListener {
    public final PresentationListAdapter adapter;
    public final Presentation presentation;

    public BookmarkClickListener(PresentationListAdapter adapter, Presentation presentation) {
        this.adapter = adapter;
        this.presentation = presentation;
    }

    @Override
    public void onClick(View view) {
        // The icon shows the state after the toggle.
        if (presentation.isBookmarked()) {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231004");
        } else {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231005");
        }
        // The toggle comes after the icon is chosen, because that choice reads the state from
        // before the flip. It must also come before savePresentation and getSyncPostData, so that
        // both carry the new value.
        presentation.toggleBookmark();
        adapter.presentationSource.savePresentation(presentation);

        // The change is queued as an unsynced record and pushed in the background.
        Conference conference = adapter.presentationSource.conference;
        SyncData sync = new SyncData();
        sync.setDataId(presentation.getId());
        sync.setDataType("PresentationData");
        sync.setPostData(presentation.getSyncPostData());
        new DatabaseHelper(view.getContext(), conference).saveSyncData(sync);
        Navigator.syncInBackground(view.getContext(), sync, null, null);
    }
}
