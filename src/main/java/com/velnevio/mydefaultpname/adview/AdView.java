/*
 * Plain persisted record of one rotator ad. Lombok's @Data supplies the accessors, equals,
 * hashCode and toString, and ORMLite maps each annotated field to a column. It holds no logic of
 * its own, and readers go through the generated getters.
 */
package com.velnevio.mydefaultpname.adview;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One ad of a home-screen ad rotator widget, persisted with ORMLite under its widget; action -1
 * means the ad opens no action of its own.
 */
@Data
public class AdView implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * canBeNull is false, so both ids must be set before the ad is saved, even though the fields
     * start as null.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    /**
     * Excluded from toString, equals and hashCode, so those methods never walk into the parent
     * widget. foreignAutoRefresh loads the widget whenever an ad is read.
     */
    @DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private HomeScreenWidget homeScreenWidget;

    @DatabaseField(columnName = "imageName")
    private String imageName;

    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    @DatabaseField(columnName = "action")
    private int action = -1;

    @DatabaseField(columnName = "webLink")
    private String webLink;

    @DatabaseField(columnName = "externalLink")
    private boolean externalLink;

    @DatabaseField(columnName = "scanUrl")
    private String scanUrl;
}
