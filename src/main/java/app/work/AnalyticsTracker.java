package app.work;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.reporting.ReportingData;

import java.sql.SQLException;

import app.dao.EventEntityDao;

/**
 * Records what a screen shows and what the user taps as ReportingData rows of one event, which
 * the metrics upload sends later.
 */
public final class AnalyticsTracker {
    public final int kind;
    /** Holds the ReportingData DAO (EventEntityDao kind 13). */
    public final EventEntityDao reporter;
    public final String eventId;

    public AnalyticsTracker(int kind, EventEntityDao reporter, String eventId) {
        this.kind = kind;
        this.reporter = reporter;
        this.eventId = eventId;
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

    /**
     * Stores one data point, e.g. ("12", "ItemTapped"), not yet reported.
     */
    @SuppressWarnings("unchecked")
    public void trackEvent(String dataId, String dataType) {
        ReportingData data = new ReportingData();
        data.setAppEventID(eventId);
        data.setDataId(dataId);
        data.setDataType(dataType);
        data.setReported("0");
        try {
            ((Dao<ReportingData, ?>) reporter.dao).create(data);
        } catch (SQLException e) {
            Log.e("AnalyticsTracker", "Could not store " + dataType + " for " + dataId, e);
        }
    }
}
