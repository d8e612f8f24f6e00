/*
 * Stores a group of sticky banners for ORMLite, with Lombok accessors. The shared settings are
 * kept inside the group's own row and the banners in their own table. settings is written as a
 * serialized blob, so StickyBannerSettings must be Serializable, and changes to that class affect
 * reading rows already stored.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The sticky banners of a home-screen grid with their shared settings, stored with ORMLite.
 * banners is the JSON list and is not stored; the stored banners are read back through
 * bannerCollection. appEventID must be set before insert because the column is non-null.
 */
@Data
@DatabaseTable
public class StickyBanners implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(columnName = "settings", dataType = DataType.SERIALIZABLE)
    private StickyBannerSettings settings;

    /**
     * Eager, so loading fills it with every StickyBanner row whose stickyBanners column points at
     * this group.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<StickyBanner> bannerCollection;

    private List<StickyBanner> banners;

    @Override
    public String toString() {
        return "";
    }
}
