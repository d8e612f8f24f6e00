/*
 * Keeps a meeting as an ORMLite row with its date and times as text, and turns that text into
 * epoch seconds, display strings and a queued push. The time methods work on a clone of the
 * caller's calendar: setDay sets the day at midnight from date, and setTime sets the hour and
 * minute from a time text. setCalculatedStartUnix stores the results as startUnix and endUnix,
 * getStartUnix adds the event offset when reading, and createSyncable writes an "@@@"-joined
 * payload into a SyncData row keyed by the meeting id.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.TimezoneOffset;
import lombok.Data;

/**
 * A meeting of the user's own schedule. The date is "M/d/yyyy", times are "h:mm AM/PM", and
 * startUnix/endUnix are device epoch seconds.
 */
@Data
public class MeetingData implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    /**
     * Both ids are NOT NULL columns that start as null, so they must be set before the row is
     * saved.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    /** The server's id for the meeting; null for meetings not yet pushed. */
    @DatabaseField(columnName = "serverId")
    private String serverId;

    @DatabaseField(columnName = "guid")
    private String guid;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "notes")
    private String notes;

    @DatabaseField(columnName = "location")
    private String location;

    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "startTime")
    private String startTime;

    @DatabaseField(columnName = "endTime")
    private String endTime;

    @DatabaseField(columnName = "startUnix")
    private String startUnix;

    @DatabaseField(columnName = "endUnix")
    private String endUnix;

    /**
     * Sets startUnix and endUnix from the date and times, read in the calendar's time zone. The
     * event offset is applied when the start is read, in getStartUnix.
     */
    public void setCalculatedStartUnix(Calendar calendar, TimezoneOffset offset) {
        Calendar cal = (Calendar) calendar.clone();
        // When the date is missing or not in three parts, startUnix and endUnix keep their old
        // values.
        if (setDay(cal)) {
            setTime(cal, startTime);
            startUnix = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(cal.getTimeInMillis()));
            // Same calendar, so the day is kept and only the hour and minute change; an unreadable
            // endTime leaves the start's time, making endUnix equal startUnix.
            setTime(cal, endTime);
            endUnix = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(cal.getTimeInMillis()));
        }
    }

    /** The start on the event's time scale, in seconds, as presentations hold theirs. */
    public String getStartUnix(TimezoneOffset offset) {
        // Null or empty is returned as is, without the offset.
        if (startUnix == null || startUnix.isEmpty()) {
            return startUnix;
        }
        // offsetMillis is cut to whole seconds before adding; e.g. "1000" with an offset of
        // 3600000 ms gives "4600". Non-numeric text throws NumberFormatException.
        return String.valueOf(Long.parseLong(startUnix) + TimeUnit.MILLISECONDS.toSeconds(offset.offsetMillis));
    }

    /** The day as presentations show it, e.g. "Monday, March 3", in the calendar's time zone. */
    public String getDateNoYear(Calendar calendar) {
        Calendar cal = (Calendar) calendar.clone();
        if (!setDay(cal)) {
            return date;
        }
        // Locale.US keeps day and month names in English on any device, and the zone must match
        // the calendar's so the printed day is the one setDay set.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
        format.setTimeZone(cal.getTimeZone());
        return format.format(cal.getTime());
    }

    /** The day and time span, e.g. "Monday, March 3, 3:30 PM - 4:00 PM". */
    public String getDisplayTimeSpan(Calendar calendar) {
        return getDateNoYear(calendar) + ", " + startTime + " - " + endTime;
    }

    /**
     * Queues the meeting for the user schedule push, with the fields in the order the push reads:
     * title, notes, date, start, end, location, client, event, account, server id, scheduled flag
     * ("0" for a deleted meeting) and guid.
     */
    public void createSyncable(Context context, sync.data.DatabaseHelper syncStore, Conference conference, boolean deleted) {
        // Null title, notes, date, times or location appear as the text "null"; only serverId and
        // guid are replaced by "". getAccount() must not return null.
        String postData = title + "@@@" + notes + "@@@" + date + "@@@" + startTime + "@@@" + endTime + "@@@"
                + location + "@@@" + conference.getClientId() + "@@@" + conference.getEventId() + "@@@"
                + conference.getAccount().getAccountID() + "@@@" + (serverId == null ? "" : serverId) + "@@@"
                + (deleted ? "0" : "1") + "@@@" + (guid == null ? "" : guid);
        SyncData syncData = new SyncData();
        // String.valueOf on a null Integer gives "null", so the meeting must be saved first to
        // have a real key.
        syncData.setDataId(String.valueOf(id));
        syncData.setDataType("MeetingData");
        syncData.setPostData(postData);
        syncStore.saveSyncData(syncData);
    }

    private boolean setDay(Calendar cal) {
        if (date == null) {
            return false;
        }
        String[] parts = date.split("/");
        if (parts.length != 3) {
            return false;
        }
        // parts[0] is the month, parts[1] the day and parts[2] the year; Calendar months count
        // from 0, hence the minus one. Non-numeric parts throw NumberFormatException.
        cal.set(Integer.parseInt(parts[2]), Integer.parseInt(parts[0]) - 1, Integer.parseInt(parts[1]), 0, 0, 0);
        // The six-field set leaves milliseconds untouched, so they are cleared to land exactly on
        // midnight.
        cal.set(Calendar.MILLISECOND, 0);
        return true;
    }

    /** Sets the hour and minute of an "h:mm AM/PM" time; 12 counts as hour zero and PM adds 12 hours. */
    private static void setTime(Calendar cal, String time) {
        // Without both a ':' and a space the calendar keeps its current hour and minute.
        if (time == null || time.indexOf(':') < 0 || time.indexOf(' ') < 0) {
            return;
        }
        int hours = Integer.parseInt(time.substring(0, time.indexOf(':')));
        int minutes = Integer.parseInt(time.substring(time.indexOf(':') + 1, time.indexOf(' ')));
        // e.g. "3:30 PM" gives 15:30, "12:15 PM" gives 12:15 and "12:15 AM" gives 0:15; any suffix
        // other than exactly "PM" counts as AM.
        cal.set(Calendar.HOUR_OF_DAY, "PM".equals(time.substring(time.indexOf(' ') + 1)) ? hours % 12 + 12 : hours % 12);
        cal.set(Calendar.MINUTE, minutes);
    }
}
