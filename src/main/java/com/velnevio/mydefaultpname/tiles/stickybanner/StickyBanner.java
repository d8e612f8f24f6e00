/*
 * Maps one banner row for ORMLite, with Lombok accessors. Two ids sit side by side: internalId is
 * the generated key, while id is stored exactly as given. Each row points up to its StickyBanners
 * group, and that group's bannerCollection reads the rows back.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One sticky banner of the home screen, stored with ORMLite: its images, opacity, weight in the
 * random pick (chanceMult), optional sunrise/sunset window ("M/d/yyyy hh:mm a") and the link or
 * scan URL a tap opens. id is the server's id (used for tracking); internalId is the row id.
 * appEventID must be set before insert because the column is non-null.
 */
@Data
@DatabaseTable
public class StickyBanner implements Serializable {

    /**
     * This is the key column, assigned on insert, so leave it 0 for a new banner.
     */
    @DatabaseField(columnName = "internalId", generatedId = true)
    private long internalId;

    @DatabaseField(columnName = "id")
    private int id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    /**
     * foreignAutoRefresh is off, so loading fills in only the group's id.
     */
    @DatabaseField(columnName = "stickyBanners", foreign = true, foreignAutoRefresh = false)
    private StickyBanners stickyBanners;

    @DatabaseField(columnName = "landImage")
    private String landImage;

    @DatabaseField(columnName = "portImage")
    private String portImage;

    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    @DatabaseField(columnName = "opacity")
    private float opacity;

    @DatabaseField(columnName = "chanceMult")
    private float chanceMult;

    @DatabaseField(columnName = "sunrise")
    private String sunrise;

    @DatabaseField(columnName = "sunset")
    private String sunset;

    @DatabaseField(columnName = "webLink")
    private String webLink;

    @DatabaseField(columnName = "externalLink")
    private boolean externalLink;

    @DatabaseField(columnName = "scanUrl")
    private String scanUrl;

    @Override
    public String toString() {
        // Replaces Lombok's toString, so every banner prints as an empty string.
        return "";
    }
}
