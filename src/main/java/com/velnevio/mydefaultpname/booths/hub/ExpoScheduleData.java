/*
 * A Lombok value for one schedule day, keyed by id, with explicitly named ORMLite columns. Date,
 * day, start and end are plain text columns and are not parsed here.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One day of the exhibit hall's opening hours, with the colours the hub draws it in.
 */
@Data
public class ExpoScheduleData implements Serializable {

    @DatabaseField(columnName = "id", id = true)
    private String id;

    /**
     * The column is declared NOT NULL, so appEventID and appClientID must both be set before the
     * row is saved.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "day")
    private String day;

    @DatabaseField(columnName = "start")
    private String start;

    @DatabaseField(columnName = "end")
    private String end;

    @DatabaseField(columnName = "dateColor")
    private String dateColor;

    @DatabaseField(columnName = "timeline1Color")
    private String timeline1Color;

    @DatabaseField(columnName = "timeline2Color")
    private String timeline2Color;
}
