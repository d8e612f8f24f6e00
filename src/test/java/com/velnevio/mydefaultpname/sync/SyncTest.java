/*
 * Checks that toggling a presentation's bookmark is queued and sent, and that a later pull brings
 * the server's value back over a local change. Each test signs in and takes the PresentationData
 * DAO from DatabaseHelper, so it reads the same store the sync writes.
 */
package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRowItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import image.cache.ImageLoaderFactory;

@RunWith(AppStart.Host.class)
public class SyncTest {

    Dao<PresentationData, String> presentations;

    @Before
    public void signInAndPullPresentations() throws Exception {
        SyncedEvent.signIn(3);
        presentations = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(PresentationData.class);
    }

    @Test
    public void favouriteIsPushedAndComesBackOnTheNextPull() throws Exception {
        ImageLoaderFactory.getFactory(0); // as the list screen's adapter does
        PresentationData keynote = presentations.queryForId("101");
        // Toggling bookmarks presentation 101, and the first queue entry sent carries synced "1".
        new PresentationRowItem(keynote, EventScribeApplication.getConference(), 0).onBookmarkToggled();
        assertEquals("1", SyncedEvent.awaitQueueSent().get(0).getSynced());

        // The bookmark is reset to "0" only locally, so the "1" read after DeviceInfo.check shows
        // that the pull restored it; 102 was never bookmarked and stays "0".
        keynote.setBookmarked("0");
        presentations.update(keynote);
        DeviceInfo.check();
        assertEquals("1", presentations.queryForId("101").getBookmarked());
        assertEquals("0", presentations.queryForId("102").getBookmarked());
    }
}
