/*
 * Stores one progress bar row for ORMLite, with Lombok accessors. SponsorScreenWidget refers to it
 * through its progress foreign key, which auto-refreshes, so a loaded widget gets the full row.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The progress bar of a sponsor carousel page: whether it shows, its colours, its height scale and
 * its margin from the short screen edges. appEventID must be set before insert because the column
 * is non-null.
 */
@Data
@DatabaseTable
public class SponsorScreenProgress implements Serializable {

    /**
     * Assigned by the database on insert; leave it 0 for a new row.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(columnName = "enabled")
    private boolean enabled;

    @DatabaseField(columnName = "fgRGBA")
    private String fgRGBA;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "barHeight")
    private float barHeight;

    @DatabaseField(columnName = "shortEdgeMargin")
    private int shortEdgeMargin;
}
