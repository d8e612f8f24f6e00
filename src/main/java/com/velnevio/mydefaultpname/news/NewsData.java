/*
 * An ORMLite row for a news item with Lombok @Data accessors; its one rule, isNew, parses dateTime
 * with a caller-supplied format and compares it with the device clock.
 */
package com.velnevio.mydefaultpname.news;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.Data;

/**
 * One news item of an event, as the news feed sends it. Icons and captions hold "@@@"-separated
 * lists.
 */
@Data
public class NewsData implements Serializable {

    /** An item posted within this time before now counts as new. */
    private static final long NEW_PERIOD_MILLIS = 24L * 60L * 60L * 1000L;

    /**
     * The feed's id is the primary key and is not generated, so two items with the same id are the
     * same row.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    /**
     * Kept as text; the news screen parses it as an int to sort.
     */
    @DatabaseField(columnName = "order")
    private String order;

    @DatabaseField(columnName = "iType")
    private String iType;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "text")
    private String text;

    @DatabaseField(columnName = "dateString")
    private String dateString;

    @DatabaseField(columnName = "dateTime")
    private String dateTime;

    @DatabaseField(columnName = "uts")
    private String uts;

    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;

    @DatabaseField(columnName = "icons")
    private String icons;

    @DatabaseField(columnName = "captions")
    private String captions;

    @DatabaseField(columnName = "exURL")
    private String exURL;

    @DatabaseField(columnName = "intURL")
    private String intURL;

    @DatabaseField(columnName = "i")
    private String i;

    @DatabaseField(columnName = "c")
    private String c;

    /** True when dateTime, read with the given format, lies within the last day; unreadable dates are not new. */
    public boolean isNew(SimpleDateFormat format) {
        if (dateTime == null) {
            return false;
        }
        try {
            // The format's pattern and time zone must match how the feed writes dateTime. e.g. an
            // item posted 23 hours ago is new, one posted 24 hours ago or more is not, and a time
            // ahead of the clock gives a negative difference and counts as new.
            Date posted = format.parse(dateTime);
            return posted != null && System.currentTimeMillis() - posted.getTime() < NEW_PERIOD_MILLIS;
        } catch (ParseException e) {
            return false;
        }
    }
}
