/*
 * ORMLite-persisted record of where one banner's portrait and landscape images are stored, keyed
 * to an event and a client. The string constants are banner type names, and
 * HeaderBannerJson.getHeaderBanners switches on them to pick a group.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * Contains the data for where a single banner image will be located
 */
@Data
@ToString
public class BannerData implements Serializable {
    /**
     * HOME is "Home", while the matching JSON key in HeaderBannerJson is "Home Screen"; the
     * mapping between them happens only in getHeaderBanners.
     */
    public static final String EVENT_BANNER = "Event";
    public static final String POSTERS = "Posters";
    public static final String PRESENTATIONS = "Presentations";
    public static final String HOME = "Home";
    public static final String DEFAULT = "Default";
    public static final String MORE_INFO = "More Info";
    public static final String PEOPLE = "People";
    public static final String EXPO = "Expo";
    public static final String SEARCH = "Search";
    public static final String NONE = "None";



    /**
     * ORMLite assigns this id when the row is inserted, so it stays 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    /**
     * Both IDs start null but are declared not-null, so they must be set before the row is
     * created.
     */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    private String appEventID = null;

    @DatabaseField(columnName = "appClientID", canBeNull = false)
    private String appClientID = null;

    @DatabaseField(columnName = "bType")
    private String bType = null;

    @DatabaseField(columnName = "portURL")
    private String portURL = null;

    @DatabaseField(columnName = "landURL")
    private String landURL = null;



    /**
     * ORMLite needs a no-argument constructor to build objects when it reads rows.
     */
    public BannerData() {
    }
}
