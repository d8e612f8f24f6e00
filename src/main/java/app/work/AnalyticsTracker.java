/*
 * One class serves three kinds, set by the constructor used: reporting rows through a DAO, a seek
 * table of times and offsets, and the camera permission flow of a new post. Each constructor fills
 * only its own fields and leaves the rest null, so each method must be used only on an instance
 * built for its kind.
 */
package app.work;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.sql.SQLException;

import app.dao.EventEntityDao;
import app.intents.Navigator;
import app.qrcode.ScanOption;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

/**
 * Records what a screen shows and what the user taps as ReportingData rows of one event, which
 * the metrics upload sends later. Kind 3 is the camera permission of a new feed post: once it is
 * granted the camera takes the post's photo.
 */
public final class AnalyticsTracker implements ScanOption {
    public final int kind;
    /** Holds the ReportingData DAO (EventEntityDao kind 13). */
    public final EventEntityDao reporter;
    public final String eventId;

    public AnalyticsTracker(int kind, EventEntityDao reporter, String eventId) {
        this.kind = kind;
        this.reporter = reporter;
        this.eventId = eventId;
        // Final fields must be assigned in every constructor, so the seek table is set to null
        // here.
        this.timesUs = null;
        this.offsets = null;
    }

    /** Kind 10: a seek table, the time of each seek point and the byte offset it starts at. */
    public final long[] timesUs;
    public final long[] offsets;

    public AnalyticsTracker(int kind, long[] timesUs, long[] offsets) {
        this.kind = kind;
        this.reporter = null;
        this.eventId = null;
        this.timesUs = timesUs;
        this.offsets = offsets;
    }

    /** Kind 3: the new post screen and the channel it posts to. */
    public FeedNewFeedActivity postScreen;
    public String channel;

    public AnalyticsTracker(int kind, String channel, FeedNewFeedActivity postScreen) {
        // The cast picks the DAO constructor, because a bare null would match all three
        // constructors.
        this(kind, (EventEntityDao) null, null);
        this.channel = channel;
        this.postScreen = postScreen;
    }

    /** The request code of the camera permission. */
    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public void refresh() {
        // postScreen is set only by the kind 3 constructor.
        postScreen.showCameraDisabledDialog();
    }

    /** The cropped photo comes back to the post screen under request code 203. */
    @Override
    public void execute2() {
        Navigator.pickImageFromCamera(postScreen, 203);
    }

    /**
     * Stores one data point, e.g. ("12", "ItemTapped"), not yet reported.
     */
    @SuppressWarnings("unchecked")
    public void trackEvent(String dataId, String dataType) {
        // Each call inserts a new row, so the same pair tracked twice gives two rows.
        ReportingData data = new ReportingData();
        data.setAppEventID(eventId);
        data.setDataId(dataId);
        data.setDataType(dataType);
        // "0" marks the row as not yet reported, the same string flag that StringUtils.isFalse
        // tests.
        data.setReported("0");
        try {
            ((Dao<ReportingData, ?>) reporter.dao).create(data);
        } catch (SQLException e) {
            // A failed insert is only logged: the caller gets no error and the data point is lost.
            Log.e("AnalyticsTracker", "Could not store " + dataType + " for " + dataId, e);
        }
    }
}
