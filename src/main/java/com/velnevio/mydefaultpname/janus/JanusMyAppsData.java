/*
 * ORMLite-persisted, Serializable record that pairs an event id with its last-updated time, both
 * stored as strings. The two public constants hold the same column names as the annotations, so
 * queries can refer to the columns without repeating the literals.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class JanusMyAppsData implements Serializable {
    public static final String JANUS_EVENT_ID_COL = "janusEventId";
    public static final String LAST_UPDATED_TIME_COL = "lastUpdatedTime";
    @DatabaseField(columnName = "janusEventId")
    private String janusEventId;
    @DatabaseField(columnName = "lastUpdatedTime")
    private String lastUpdatedTime;

    public String getJanusEventId() {
        return this.janusEventId;
    }

    public String getLastUpdatedTime() {
        return this.lastUpdatedTime;
    }

    public void setJanusEventId(String janusEventId) {
        this.janusEventId = janusEventId;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }
}
