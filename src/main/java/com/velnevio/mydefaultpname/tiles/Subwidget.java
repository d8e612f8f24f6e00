/*
 * Maps one row of the tile table through ORMLite, and Lombok generates getters, setters, equals
 * and hashCode for every field. The row points at its TileRow by foreign key only. Because
 * foreignAutoRefresh is off, a loaded tile's tileRow carries just its id until it is refreshed.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One tile of a home-screen tile row, persisted with ORMLite: type 0 shows a heading, 1 an image,
 * 2 an empty spacer; scaleWidth is its share of the row. appEventID and appClientID are non-null
 * columns, so both must be set before the tile is inserted.
 */
@Data
public class Subwidget implements Serializable {

    /**
     * generatedId means the database assigns this value on insert, so leave it 0 on a new tile.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "tileRow", foreign = true, foreignAutoRefresh = false)
    private TileRow tileRow;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "imageName")
    private String imageName;

    @DatabaseField(columnName = "heading")
    private String heading;

    @DatabaseField(columnName = "headingColor")
    private String headingColor;

    @DatabaseField(columnName = "headingJustification")
    private String headingJustification;

    @DatabaseField(columnName = "headingLocation")
    private String headingLocation;

    @DatabaseField(columnName = "fontSize")
    private String fontSize;

    @DatabaseField(columnName = "bold")
    private boolean bold;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "scaleWidth")
    private float scaleWidth;

    /**
     * Replaces the toString that Lombok would generate, so every tile prints as an empty string.
     */
    @Override
    public String toString() {
        return "";
    }
}
