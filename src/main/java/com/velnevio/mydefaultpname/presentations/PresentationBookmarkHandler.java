/*
 * Serves two roles, depending on what holder is. As a Formatter2 it turns a PresentationData into
 * a time text, reading holder as a String. As a Bookmarkable it reads and toggles the bookmark of
 * the presentation shown by a PresentationDisplayActivity, reading holder as that activity. Each
 * instance therefore works for only one of the two roles. Toggling saves the presentation, records
 * a SyncData row and starts a background sync.
 */
package com.velnevio.mydefaultpname.presentations;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.recycler.sections.Formatter2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import app.bookmark.Bookmarkable;

import java.sql.SQLException;

public final class PresentationBookmarkHandler implements Formatter2, Bookmarkable {

    public final Object holder;

    public PresentationBookmarkHandler(Object holder) {
        this.holder = holder;
    }

    @Override
    public String call(Object param) {
        PresentationData data = (PresentationData) param;
        String startTime = data.getStart();
        // Empty or null presentation times fall back to the session's times, and the end time does
        // the same below.
        if (startTime == null || startTime.isEmpty()) {
            startTime = data.getSessionStart();
        }
        String endTime = data.getEnd();
        if (endTime == null || endTime.isEmpty()) {
            endTime = data.getSessionEnd();
        }
        // With holder "1" and a presentation that starts exactly when its session starts, only the
        // start time is returned. Every other case gives "start - end".
        if (((String)holder).equals("1")) {
            if (data.getSessionStartUnix().equals(data.getStartUNIX())) {
                return startTime;
            }
        }
        return startTime + " - " + endTime;

    }

    @Override
    public void toggleBookmark() {
        PresentationDisplayActivity displayActivity = ((PresentationDisplayActivity)holder);
        PresentationRepository repository = displayActivity.repository;
        // Reload the stored data before changing it
        try {
            // A failed refresh is swallowed, so the toggle then works on the in-memory data.
            repository.dao.refresh(displayActivity.presentation.getPresentationData());
        } catch (SQLException e) {
        }
        displayActivity.presentation.toggleBookmark();
        displayActivity.repository.savePresentation(displayActivity.presentation);

        DatabaseHelper helper = DatabaseHelper.getInstance(displayActivity.getApplicationContext());
        Dao syncDao = helper.getDao(SyncData.class);
        Conference conference = displayActivity.getConference2();

        // The sync row carries the presentation id, the type string, the post data and the
        // conference's client and event ids. It is marked unsynced with "0".
        final SyncData sync = new SyncData();
        sync.setDataId(displayActivity.presentation.getId());
        sync.setDataType("PresentationData");
        sync.setPostData(displayActivity.presentation.getSyncPostData());
        try {
            sync.setAppClientID(conference.getClientId());
            sync.setAppEventID(conference.getEventId());
            sync.setSynced("0");
            syncDao.create(sync);
        } catch (SQLException e1) {
        }
        // This call still runs when creating the row failed, so the background sync gets the
        // in-memory record either way.
        Navigator.syncInBackground(displayActivity.getApplicationContext(), sync, null, null);
    }

    @Override
    public boolean isBookmarked() {
        PresentationDisplayActivity handler = ((PresentationDisplayActivity)holder);
        return handler.presentation.isBookmarked();
    }

    @Override
    public boolean isBookmarkBlocked() {
        PresentationDisplayActivity handler = ((PresentationDisplayActivity)holder);
        return handler.presentation.isBlockFav();
    }

    @Override
    public boolean isLocked() {
        PresentationDisplayActivity handler = ((PresentationDisplayActivity)holder);
        // Locked means the presentation is an external favorite.
        return handler.presentation.isExternalFav();
    }

}
