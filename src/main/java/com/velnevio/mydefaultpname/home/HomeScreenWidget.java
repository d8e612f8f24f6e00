/*
 * Describes one tile of a home screen grid as an ORMLite row: its size in grid columns for tablets
 * and phones, the time window in which it shows, its colours, images, texts, countdown and nested
 * content. Each widget points to its grid and may point to a sponsor screen, and it owns icons,
 * tile rows and ads through foreign collections loaded with it. The helper methods choose between
 * tablet and phone sizes, cap the width at its row, and decide from the show window whether the
 * tile is hidden at a given moment.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One tile of a home screen grid, stored with its icons, tile rows, ads and sponsor screen. The
 * lists (icons, rows, ads) come from the JSON and are not stored; the collections are read back.
 */
@Data
public class HomeScreenWidget implements Serializable {

    /**
     * ORMLite assigns this id when the widget is first inserted; it is 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /**
     * Required column: the default null must be replaced before insert, or the database rejects
     * the row. The same holds for appClientID.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    /**
     * Parent grid, loaded in full whenever the widget is read. It is left out of toString, equals
     * and hashCode, so those use the widget's own fields only.
     */
    @DatabaseField(columnName = "homeScreenGrid", foreign = true, foreignAutoRefresh = true)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private HomeScreenGrid homeScreenGrid;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "action")
    private int action;

    @DatabaseField(columnName = "webLink")
    private String webLink;

    /**
     * Boxed Boolean, so unlike the primitive flags it can hold null; new widgets start at false.
     */
    @DatabaseField(columnName = "externalLink")
    private Boolean externalLink = false;

    @DatabaseField(columnName = "scanUrl")
    private String scanUrl;

    @DatabaseField(columnName = "eventFilterCode")
    private String eventFilterCode;

    @DatabaseField(columnName = "eventIdToLoad")
    private String eventIdToLoad;

    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    /**
     * Grid columns used on tablets, and on phones when phoneWidth is not above 0; see
     * calculateWidgetWidth.
     */
    @DatabaseField(columnName = "width")
    private float width;

    @DatabaseField(columnName = "height")
    private float height;

    /**
     * Used only on phones and only when above 0, so 0 means fall back to width. phoneHeight works
     * the same way against height.
     */
    @DatabaseField(columnName = "phoneWidth")
    private float phoneWidth;

    @DatabaseField(columnName = "phoneHeight")
    private float phoneHeight;

    @DatabaseField(columnName = "heightScale")
    private String heightScale;

    @DatabaseField(columnName = "fullScreen")
    private boolean fullScreen;

    @DatabaseField(columnName = "suppressPhonePortMode")
    private boolean suppressPhonePortMode;

    @DatabaseField(columnName = "phoneRescaleAllowed")
    private boolean phoneRescaleAllowed;

    @DatabaseField(columnName = "phoneLandscapeRescaleAllowed")
    private boolean phoneLandscapeRescaleAllowed;

    @DatabaseField(columnName = "imageRescaleToFullScreenAllowed")
    private boolean imageRescaleToFullScreenAllowed;

    /** Milliseconds; the widget shows from this time on when set (0 = always). */
    @DatabaseField(columnName = "unixShowStart")
    private long unixShowStart;

    /** Milliseconds; the widget hides from this time on when set (0 = never). */
    @DatabaseField(columnName = "unixShowEnd")
    private long unixShowEnd;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "bgImage")
    private String bgImage;

    @DatabaseField(columnName = "backgroundPhoneImage")
    private String backgroundPhoneImage;

    @DatabaseField(columnName = "backgroundImageBlurMode")
    private int backgroundImageBlurMode;

    @DatabaseField(columnName = "bgImageGradOn")
    private boolean bgImageGradOn;

    @DatabaseField(columnName = "gradientImageName")
    private String gradientImageName;

    @DatabaseField(columnName = "borderColor")
    private String borderColor;

    @DatabaseField(columnName = "borderWidth")
    private float borderWidth;

    @DatabaseField(columnName = "borderRadius")
    private float borderRadius;

    @DatabaseField(columnName = "roundMode")
    private int roundMode;

    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    @DatabaseField(columnName = "imageName")
    private String imageName;

    @DatabaseField(columnName = "imageJustification")
    private String imageJustification;

    @DatabaseField(columnName = "imageBorderColorHex")
    private String imageBorderColorHex;

    @DatabaseField(columnName = "imageBorderWidth")
    private int imageBorderWidth;

    @DatabaseField(columnName = "landImage")
    private String landImage;

    @DatabaseField(columnName = "portImage")
    private String portImage;

    @DatabaseField(columnName = "phoneImage")
    private String phoneImage;

    @DatabaseField(columnName = "heroImage1")
    private String heroImage1;

    @DatabaseField(columnName = "heroImage2")
    private String heroImage2;

    @DatabaseField(columnName = "heroImage3")
    private String heroImage3;

    @DatabaseField(columnName = "iconName")
    private String iconName;

    @DatabaseField(columnName = "iconJustification")
    private String iconJustification;

    /** Tint colour of the icon; 0 leaves the icon untinted. */
    @DatabaseField(columnName = "iconTint")
    private int iconTint;

    @DatabaseField(columnName = "heading")
    private String heading;

    @DatabaseField(columnName = "headingColor")
    private String headingColor;

    @DatabaseField(columnName = "headingFontSize")
    private String headingFontSize;

    @DatabaseField(columnName = "headingJustification")
    private String headingJustification;

    @DatabaseField(columnName = "headingLocation")
    private String headingLocation;

    @DatabaseField(columnName = "headingIsBold")
    private boolean headingIsBold;

    @DatabaseField(columnName = "headingShadow")
    private boolean headingShadow;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "titleTextColor")
    private String titleTextColor;

    @DatabaseField(columnName = "titleFontSize")
    private String titleFontSize;

    @DatabaseField(columnName = "titleFontScale")
    private float titleFontScale;

    /**
     * Starts at -1 on a new widget, while titleFontScale starts at 0; phoneFontScale below also
     * starts at -1.
     */
    @DatabaseField(columnName = "phoneTitleFontScale")
    private float phoneTitleFontScale = -1F;

    @DatabaseField(columnName = "titleBold")
    private boolean titleBold;

    @DatabaseField(columnName = "shortTitleTextColor")
    private String shortTitleTextColor;

    @DatabaseField(columnName = "fontSize")
    private String fontSize;

    @DatabaseField(columnName = "fontScale")
    private float fontScale;

    @DatabaseField(columnName = "phoneFontScale")
    private float phoneFontScale = -1F;

    @DatabaseField(columnName = "bold")
    private boolean bold;

    @DatabaseField(columnName = "nameShadowOpacity")
    private float nameShadowOpacity;

    @DatabaseField(columnName = "footer")
    private String footer;

    @DatabaseField(columnName = "footerColor")
    private String footerColor;

    @DatabaseField(columnName = "footerBgColor")
    private String footerBgColor;

    @DatabaseField(columnName = "footerIsBold")
    private boolean footerIsBold;

    @DatabaseField(columnName = "subWidgetBgColor")
    private String subWidgetBgColor;

    @DatabaseField(columnName = "subWidgetFgColor")
    private String subWidgetFgColor;

    @DatabaseField(columnName = "profileFormat")
    private int profileFormat;

    @DatabaseField(columnName = "pointsBackgroundColorRGB")
    private String pointsBackgroundColorRGB;

    @DatabaseField(columnName = "pointsTextColorHex")
    private String pointsTextColorHex;

    @DatabaseField(columnName = "maxRows")
    private int maxRows;

    /** Countdown target, in milliseconds. */
    @DatabaseField(columnName = "unixStart")
    private long unixStart;

    @DatabaseField(columnName = "daysDisplayed")
    private boolean daysDisplayed;

    @DatabaseField(columnName = "hoursDisplayed")
    private boolean hoursDisplayed;

    @DatabaseField(columnName = "minsDisplayed")
    private boolean minsDisplayed;

    @DatabaseField(columnName = "secsDisplayed")
    private boolean secsDisplayed;

    @DatabaseField(columnName = "grabBagJsonProd")
    private String grabBagJsonProd;

    @DatabaseField(columnName = "grabBagJsonAlt")
    private String grabBagJsonAlt;

    @DatabaseField(columnName = "grabBagJsonDev1")
    private String grabBagJsonDev1;

    @DatabaseField(columnName = "grabBagJsonDev2")
    private String grabBagJsonDev2;

    /**
     * Optional sponsor screen, loaded in full with the widget and kept out of toString, equals and
     * hashCode.
     */
    @DatabaseField(columnName = "sponsorScreen", foreign = true, foreignAutoRefresh = true)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private SponsorScreen screen;

    /**
     * Loaded together with the widget because the collection is eager. These are the stored icons,
     * while icons below holds the ones read from JSON.
     */
    @ForeignCollectionField(eager = true)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private ForeignCollection<HomeScreenIcon> iconCollection;

    /**
     * Tile rows stored under this widget, read eagerly with it; rows holds the JSON ones.
     */
    @ForeignCollectionField(eager = true)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private ForeignCollection<TileRow> tileRowCollection;

    /**
     * Ads stored for this widget, read eagerly with it; the ads list holds those from JSON.
     */
    @ForeignCollectionField(eager = true)
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private ForeignCollection<AdView> adViewCollection;

    /**
     * Has no DatabaseField, so ORMLite neither writes nor reads it; after a read the icons are in
     * iconCollection instead.
     */
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<HomeScreenIcon> icons;

    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<TileRow> rows;

    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    private List<AdView> ads;

    /** The height in grid columns; on a phone the phone height when one is set. */
    public float getHeight(boolean phone) {
        // Example: phoneHeight 0 and height 2 give 2 on any device, while phoneHeight 1.5 gives
        // 1.5 on a phone and 2 elsewhere.
        return phone && phoneHeight > 0.0F ? phoneHeight : height;
    }

    /** The width in grid columns (the phone width on a phone when set), at most the row's width. */
    public float calculateWidgetWidth(float rowWidth, boolean phone) {
        // Example: width 4, phoneWidth 2 and row width 3 give 2 on a phone and 3 elsewhere, since
        // the row caps the tablet width.
        float columns = phone && phoneWidth > 0.0F ? phoneWidth : width;
        // The cap applies to phone widths too: phoneWidth 5 in a row of 4 gives 4.
        return Math.min(columns, rowWidth);
    }

    /** True outside the widget's display window at the given time. */
    public boolean shouldHide(Calendar now) {
        long time = now.getTimeInMillis();
        // Start is inclusive and end exclusive. With start 1000 and end 2000, times 999 and 2000
        // hide and 1000 to 1999 show. A 0 bound is skipped, so with both at 0 the widget never
        // hides.
        return (unixShowStart > 0 && time < unixShowStart) || (unixShowEnd > 0 && time >= unixShowEnd);
    }

    /** Headings are centred unless justified left or right. */
    public boolean isCenterJustified() {
        // The match is exact and case-sensitive, so null, an empty value, "center" or "Left" all
        // count as centred.
        return !"left".equals(headingJustification) && !"right".equals(headingJustification);
    }

    public boolean hasIconTint() {
        return iconTint != 0;
    }
}
