/*
 * Persists one carousel page row through ORMLite, with Lombok accessors, and links it in both
 * directions. It points up to its SponsorScreen by foreign key and down to its image sets through
 * a foreign collection. Loading a widget also loads its progress row, because that field
 * auto-refreshes. It loads all its image sets too, because the collection is eager.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * One page of a sponsor carousel stored with ORMLite: its image sets (one is picked by chance
 * each time it shows), how long it stays, its colours and progress bar. images and colorsHash come
 * from the JSON only; the saver stores the images as imageSet rows and the background colour as
 * bgRGBA. appEventID must be set before insert because the column is non-null.
 */
@Data
@DatabaseTable
public class SponsorScreenWidget implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    /**
     * foreignAutoRefresh is off, so loading fills in only the screen's id.
     */
    @DatabaseField(columnName = "sponsorScreen", foreign = true, foreignAutoRefresh = false)
    private SponsorScreen sponsorScreen;

    @DatabaseField(columnName = "timeInterval")
    private float timeInterval;

    @DatabaseField(columnName = "flickEnabled")
    private boolean flickEnabled;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "progress", foreign = true, foreignAutoRefresh = true)
    private SponsorScreenProgress progress;

    /**
     * Eager, so it is filled when the widget is read. A SponsorScreenImageSet row joins it by
     * pointing its sponsorScreenWidget at this widget.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<SponsorScreenImageSet> imageSet;

    private Map<String, SponsorScreenImageSet> images;

    private ColorsHash colorsHash;

    @Override
    public String toString() {
        // Replaces Lombok's toString, so every widget prints as an empty string.
        return "";
    }

    /** The colours the JSON gives a carousel page. */
    @Data
    public static class ColorsHash implements Serializable {
        private String backgroundColor;
    }
}
