/*
 * Holds one carousel image row for ORMLite, and Lombok supplies the accessors, equals and
 * hashCode. Each row belongs to a SponsorScreenWidget through the sponsorScreenWidget foreign key.
 * The widget reads these rows back through its eager imageSet collection.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One image of a sponsor carousel page, in landscape and portrait, with its weight in the random
 * pick (chanceMult) and how it is fitted to the screen. imageDictionaryName is its key in the page's
 * JSON map. appEventID must be set before insert because the column is non-null.
 */
@Data
@DatabaseTable
public class SponsorScreenImageSet implements Serializable {

    /**
     * The database assigns this id on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    /**
     * foreignAutoRefresh is off, so loading fills in only the widget's id.
     */
    @DatabaseField(columnName = "sponsorScreenWidget", foreign = true, foreignAutoRefresh = false)
    private SponsorScreenWidget sponsorScreenWidget;

    @DatabaseField(columnName = "imageDictionaryName")
    private String imageDictionaryName;

    @DatabaseField(columnName = "landImage")
    private String landImage;

    @DatabaseField(columnName = "portImage")
    private String portImage;

    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    @DatabaseField(columnName = "chanceMult")
    private float chanceMult;

    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    /**
     * Replaces Lombok's toString, so every image set prints as an empty string.
     */
    @Override
    public String toString() {
        return "";
    }
}
