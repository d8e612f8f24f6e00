/*
 * Builds one log-type ReportingData record from the fields set before run and hands it to
 * Navigator.submitReportingData. The screen name serves as the data id and, together with the
 * duration and the client, also forms the extra text.
 */
package analytics;

import android.content.Context;

import com.velnevio.mydefaultpname.reporting.ReportingData;

import app.intents.Navigator;

/**
 * Reports how long a screen was shown: one log record for the event, naming the screen and giving
 * the duration in milliseconds and the client.
 */
public final class TimeTrackingRunnable implements Runnable {
    public String screenName;
    public long duration;
    public Context context;
    public String eventID;
    public String clientID;

    @Override
    public void run() {
        ReportingData data = new ReportingData();
        data.setAppEventID(eventID);
        data.setDataId(screenName);
        data.setDataType(ReportingData.LOG_DATA_TYPE);
        // For example, screen "Home", duration 1500 and client "c1" give "Home shown 1500 ms,
        // client c1".
        data.setExtraData(screenName + " shown " + duration + " ms, client " + clientID);
        Navigator.submitReportingData(data);
    }
}
