/*
 * Stores a sponsor screen as an ORMLite table: a base image URL, an event id, an eagerly loaded
 * collection of its widgets and a link to its home screen widget, with accessors from Lombok's
 * @Data.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@DatabaseTable
public class SponsorScreen implements Serializable {

    /**
     * Used as the prefix of ad image URLs; the activity appends a slash and an image file name.
     */
    @DatabaseField(columnName = "imageUrl")
    String imageUrl;

    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @ForeignCollectionField( eager = true )
    private ForeignCollection<SponsorScreenWidget> widgetsCollection;

    private List<SponsorScreenWidget> widgets;

    /**
     * With auto-refresh off, loading a screen fills only the foreign id of the linked widget.
     */
    @DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh=false )
    private HomeScreenWidget homeScreenWidget;
}
