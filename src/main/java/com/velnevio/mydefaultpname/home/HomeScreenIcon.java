/*
 * Maps a home screen icon to an ORMLite table row, linked many-to-one to its HomeScreenWidget
 * through the homeScreenWidget column. With foreignAutoRefresh the widget is loaded whenever an
 * icon is read. appEventID and appClientID are NOT NULL and must be set before insert.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeScreenIcon implements Serializable {
    @DatabaseField(columnName = "iconType")
    public int iconType;

    @DatabaseField(columnName = "iconName")
    public String iconName;

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
    private HomeScreenWidget homeScreenWidget;
}
