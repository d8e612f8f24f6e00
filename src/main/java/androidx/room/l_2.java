/*
 * Holds the fields of three separate jobs, each using only what its constructor sets. matches
 * stores a slides reply through the database helper, and g picks a section banner through
 * AdBannerBuilder. n resends the conference's queued SyncData rows through f. It needs both
 * context and f_2, so after the Context constructor f_2 must also be assigned.
 */
package androidx.room;

import android.content.Context;

import androidx.appcompat.view.menu.f;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import ads.AdBannerBuilder;
import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.log.ErrorLogger;
import app.matcher.StringPairMatcher;

/**
 * The app's own class under a minified name (not Room's); each constructor gives one of its jobs:
 * the slide sync's reply matcher (ConferenceDataTask type 8), the banner of a home tile, and the
 * upload of a conference's queued changes once the device is online (androidx.work.k_2 kind 21,
 * which backs off through MultiModeThread kind 0).
 */
public final class l_2 implements StringPairMatcher {
    /** The conference whose slides are stored, or whose queued changes are sent. */
    public Conference f_2;
    /** The context of the upload. */
    public Context context;
    /** The wait in ms between two connectivity checks of the upload; MultiModeThread doubles it each time. */
    public int retryDelayMs = 3000;
    /**
     * Used together with bannerDao, and only by g.
     */
    public AppInfo appInfo;
    /** The BannerData DAO (EventEntityDao kind 15). */
    public EventEntityDao bannerDao;

    public l_2(Conference conference) {
        this.f_2 = conference;
    }

    public l_2(AppInfo appInfo, EventEntityDao bannerDao) {
        this.appInfo = appInfo;
        this.bannerDao = bannerDao;
    }

    public l_2(Context context) {
        this.context = context;
    }

    /** One presentation of the slides reply. */
    static final class Slides {
        /**
         * Gson binds the JSON keys to these fields by name, so they must keep the reply's key
         * names.
         */
        String presentationID;
        String slideCount;
        String updatedSlideCount;
        JsonElement slideSpeakerData;
    }

    /**
     * Stores the slides reply, a JSON array of presentations such as
     * [{"presentationID":"12","slideCount":"8","updatedSlideCount":"0","slideSpeakerData":[{"id":5,"slideCount":8,
     * "slideVersion":2,"slidesAudio":0,"handoutVersion":1,"handoutPdfFileName":"/H-5-001.pdf"}]}], on the stored
     * presentations; a field that is left out keeps its value, and an unknown presentation is skipped.
     */
    @Override
    public boolean matches(String reply, String url) {
        try {
            // A null or empty reply makes Gson return null, which counts as a failure.
            Slides[] slides = new Gson().fromJson(reply, Slides[].class);
            if (slides == null) {
                return false;
            }
            Dao<PresentationData, String> dao = DatabaseHelper.getHelper(EventScribeApplication.instance)
                    .getDao(PresentationData.class);
            for (Slides s : slides) {
                // An element without presentationID, or with an id not in the database, is
                // skipped.
                PresentationData presentation = s.presentationID == null ? null : dao.queryForId(s.presentationID);
                if (presentation == null) {
                    continue;
                }
                if (s.slideCount != null) {
                    presentation.setSlideCount(s.slideCount);
                }
                if (s.updatedSlideCount != null) {
                    presentation.setUpdatedSlideCount(s.updatedSlideCount);
                }
                if (s.slideSpeakerData != null) {
                    // Kept as JSON text, so the speaker array of the example is stored as one
                    // string.
                    presentation.setSlideSpeakerData(s.slideSpeakerData.toString());
                }
                // Each presentation is updated on its own. A failure partway returns false, and
                // the earlier updates stay saved.
                dao.update(presentation);
            }
            // True even when no presentation matched.
            return true;
        } catch (JsonParseException | SQLException ex) {
            ErrorLogger.error(ex);
            return false;
        }
    }

    /** The banner of the given section, picked as the section's banner views pick it; an empty one when there is none. */
    public Banner g(String section) {
        // No cache manager or tracker is needed, because only the pick is wanted; the loader that
        // build returns is dropped.
        AdBannerBuilder builder = new AdBannerBuilder(appInfo, bannerDao, null, null);
        builder.build(section);
        // Never null: with no pick, the result is a Banner made with two null image URIs.
        return builder.banner != null ? builder.banner : new Banner(null, null);
    }

    /** Sends each change of the conference that is still queued (synced "0"), as a single record is sent. */
    public void n() {
        try {
            // Queued rows are those with synced "0" and this conference's event id, bound through
            // SelectArg.
            Dao<SyncData, Integer> dao = DatabaseHelper.getHelper(context).getDao(SyncData.class);
            for (SyncData data : dao.queryBuilder().where().eq("synced", new SelectArg("0")).and()
                    .eq("appEventID", new SelectArg(f_2.getEventId())).query()) {
                // Runs f on this thread with no messages, so no toast is shown. Rows already
                // fetched are sent one after another, and each sent row is updated to "1".
                new f(context, data, null, null).run();
            }
        } catch (SQLException ex) {
            // A query failure is logged and nothing is sent. Push failures are handled inside f
            // and do not stop the loop.
            ErrorLogger.error(ex);
        }
    }
}
