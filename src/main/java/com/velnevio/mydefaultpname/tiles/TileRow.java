/*
 * Describes one tile row as an ORMLite record: a generated id, required event and client ids, a
 * link to its home screen widget, a scale height and its subwidgets. Lombok's @Data supplies the
 * accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TileRow implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
    private HomeScreenWidget widget;

    @DatabaseField(columnName = "scaleHeight")
    private float scaleHeight;

    /**
     * Loaded eagerly, so the subwidgets are read from the database together with the row.
     */
    @ForeignCollectionField(eager=true)
    private ForeignCollection<Subwidget> subwidgetCollection;

    /**
     * Has no database annotation, so it is not stored and is filled separately from
     * subwidgetCollection.
     */
    private List<Subwidget> subwidgets;

    /**
     * Replaces the Lombok-generated toString, so every row prints as an empty string.
     */
    @Override
    public String toString() {
        return "";
    }
}
