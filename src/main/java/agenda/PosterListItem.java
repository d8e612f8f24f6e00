/*
 * Adapts one poster row and its conference to the list item interface. It exposes the presenter's
 * name, first initial, photo and bookmark state. Most display options are fixed: there is never a
 * subhead, timestamp or file size, and always an icon and a bookmark. `toggleBookmark` writes the
 * new state to every poster row that shares the presenter id, then stores a sync record carrying
 * that state and hands it to a background send.
 */
package agenda;

import android.text.TextUtils;
import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.listitems.ListItemData;
import app.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper class to provide view attributes to the ListView for a poster
 */
public final class PosterListItem implements ListItemData {

    public final PosterData poster;
    public final Conference conference;

    public PosterListItem(PosterData poster, Conference conference) {
        this.poster = poster;
        this.conference = conference;
    }

    /**
     * Uses the row's photo URL as a folder when it is non-empty, otherwise a fixed base address.
     * Either way the presenter's photo file name is appended.
     */
    public String getPresenterPhotoUrl() {

        if (StringUtils.isNotEmpty(poster.getPhotoUrl())) {
            return poster.getPhotoUrl() + "/" + poster.getPresenterPhotoFileName();
        }

        return "http://www.event-files.example/Uploads/files/photos/" +
                poster.getPresenterPhotoFileName();

    }

    /**
     * Only kind 101 produces a title, formatted as last name, a comma and a space, then first
     * name; every other kind returns null.
     */
    @Override
    public String getTitle(int kind) {

        switch(kind) {
            case 101:
                return poster.getPosterPresenterLastname() + ", " +
                        poster.getPosterPresenterFirstName();
        }

        return null;
    }

    @Override
    public boolean hasSubhead(int kind) {
        return false;
    }

    @Override
    public String getSubhead(int kind) {
        return null;
    }

    @Override
    public boolean hasTimestamp() {
        return false;
    }

    @Override
    public String getTimestamp() {
        return null;
    }

    /**
     * The first character of the last name serves as a section letter. A null or empty last name
     * returns null, so `substring` never runs on it.
     */
    @Override
    public String getHeader(int kind) {
        if(poster.getPosterPresenterLastname()==null || poster.getPosterPresenterLastname().length()<1)
        {
            return null;
        }
        return poster.getPosterPresenterLastname().substring(0, 1);
    }

    @Override
    public boolean hasBookmark() {
        return true;
    }

    /**
     * The flag is stored as a string, and `StringUtils.isTrue` decides which values count as
     * bookmarked.
     */
    @Override
    public boolean isBookmarked() {
        return StringUtils.isTrue(poster.getSpeakerBookmarked());
    }

    @Override
    public String getIconURL() {
        return getPresenterPhotoUrl();
    }

    /**
     * The icon is hidden entirely when the app configuration turns off poster presenters.
     */
    @Override
    public int getIconVisibility() {
        return EventScribeApplication.getConfigInfo()
                .showPosterPresenters() ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean hasIcon() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean hasFilesize() {
        return false;
    }

    @Override
    public String getFilesize() {
        return null;
    }

    @Override
    public boolean continuable() {
        return false;
    }

    /**
     * Stores the flag as "1" or "0". The update is keyed on `posterPresenterID` alone, so every
     * poster row with that presenter id gets the same value, whatever its event.
     */
    @Override
    public void toggleBookmark(boolean value) {
        Dao<PosterData,String> dao = DatabaseHelper.getHelper(EventScribeApplication.instance)
                .getDao(PosterData.class);
        String stringVal = "" + (value ? '1' : '0');

        this.poster.setSpeakerBookmarked(stringVal);
        try {
            UpdateBuilder<PosterData,String> b = dao.updateBuilder();
            b.where().eq("posterPresenterID", poster.getHarvPresenterID());
            b.updateColumnValue("speakerBookmarked", poster.getSpeakerBookmarked());
            b.update();
        } catch (SQLException ignored) {}

        Dao<SyncData, String> syncDao = DatabaseHelper.getHelper(EventScribeApplication.instance)
                                                    .getDao(SyncData.class);
        // The sync record is filled in and stored with synced "0" before `syncInBackground`
        // receives it.
        SyncData syncData = new SyncData();
        syncData.setDataId(poster.getHarvPresenterID());
        syncData.setDataType("PosterSpeakerData");

        // Send to server
        final List<String> ps = new ArrayList<>();
        // The post fields are joined with "@@@" in this order: event id, account id, account key,
        // presenter id, time in whole seconds, then the flag. Integer division by 1000 drops the
        // milliseconds.
        ps.add(conference.getAccount().getAppEventID());
        ps.add(conference.getAccount().getAccountID());
        ps.add(conference.getAccount().getAccountKey());
        ps.add(poster.getHarvPresenterID());
        ps.add(System.currentTimeMillis()/1000L + "");
        ps.add(poster.getSpeakerBookmarked());
        syncData.setPostData(TextUtils.join("@@@", ps));
        try {
            syncData.setAppClientID(conference.getClientId());
            syncData.setAppEventID(conference.getEventId());
            syncData.setSynced("0");
            // If storing the sync record fails, the failure is ignored and the background send
            // below still runs with the record.
            syncDao.create(syncData);
        } catch (java.sql.SQLException e) {
        }

        Navigator.syncInBackground(EventScribeApplication.instance, syncData, null, null);
    }
}
