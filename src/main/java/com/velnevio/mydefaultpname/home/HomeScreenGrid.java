/*
 * Models a home screen grid that is both parsed from JSON with Gson and stored as an ORMLite row.
 * Lombok's @Data generates accessors, equals, hashCode and toString. The widgets arrive either
 * through the eager foreign collection, when read from the database, or through the plain list,
 * when parsed.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
public class HomeScreenGrid implements Serializable {
    public static final int DEFAULT_COL_WIDTH = 12;
    public static final int SMALL_PORTRAIT_COL_WIDTH = 6;
    public static final String GRAB_BAG_TYPE = "GrabBag";
    public static final String BRICKWALL_TYPE = "Brickwall";

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * The column is NOT NULL, so this and appClientID must be set before the row is created.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName="imageBaseUrl")
    private String imageBaseUrl;

    @DatabaseField(columnName="cellSpacing")
    private int cellSpacing;

    /**
     * Stored as an int; hasCanvasBackground treats only the value 1 as true, so 0, 2 or -1 all
     * mean no canvas.
     */
    @DatabaseField(columnName="isCanvasBg")
    private int isCanvasBg;

    /**
     * Gson reads this from the JSON key "barColorRGBA", while the database column keeps the name
     * bgRGBA.
     */
    @Getter
    @DatabaseField(columnName = "bgRGBA")
    @SerializedName("barColorRGBA")
    private String bgRGBA;

    /**
     * Eager, so ORMLite loads every related widget row together with the grid; excluded from
     * toString along with widgets.
     */
    @ForeignCollectionField(eager = true)
    @Getter
    @Setter
    @ToString.Exclude
    private ForeignCollection<HomeScreenWidget> widgetsCollection;

    /**
     * Not a database field, so only Gson fills it, from the JSON key "widgets".
     */
    @Getter
    @Setter
    @ToString.Exclude
    private List<HomeScreenWidget> widgets;

    @DatabaseField(columnName = "check")
    private String check;

    @DatabaseField(columnName = "isPhonePortModeOn")
    private boolean isPhonePortModeOn;

    @DatabaseField(columnName = "gridType")
    private String gridType;

    @DatabaseField(columnName = "grabBagWidgetId")
    private String grabBagWidgetId;

    /**
     * foreignAutoRefresh makes ORMLite load the full banner row when the grid is read, not just
     * its id.
     */
    @DatabaseField(columnName = "stickyBannerId", foreign = true, foreignAutoRefresh = true)
    @SerializedName("stickyBanner")
    private StickyBanners stickyBanners;

    @DatabaseField(columnName = "hideSecondaryMenu")
    @SerializedName("hideMenu2")
    @Getter
    private boolean hideSecondaryMenu;

    /**
     * Builds a new Gson on each call. Keys that are absent from the JSON leave their fields at
     * their initial values.
     */
    public static HomeScreenGrid parse(final String homeScreenGridJson) {
        return new Gson().fromJson(homeScreenGridJson, HomeScreenGrid.class);
    }

    public boolean hasCanvasBackground() {
        return isCanvasBg == 1;
    }

    /**
     * Returns the same value as the Lombok getter on the field, under a shorter name.
     */
    public boolean hideSecondaryMenu() {
        return hideSecondaryMenu;
    }
}
