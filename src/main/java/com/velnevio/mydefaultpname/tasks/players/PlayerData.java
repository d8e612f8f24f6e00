/*
 * A persisted leaderboard player keyed by the feed-supplied id, with every value stored as text.
 * Lombok's @Data adds accessors, and getPhotoUri returns photo unchanged under a second name.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * A player of the event's task hunt, with points and achievements as the sync sends them.
 */
@Data
public class PlayerData implements Serializable {

    @DatabaseField(columnName = "id", id = true)
    private String id;

    /**
     * Both ids are NOT NULL columns, so inserting a player without them fails.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "fn")
    private String fn;

    @DatabaseField(columnName = "ln")
    private String ln;

    @DatabaseField(columnName = "pronouns")
    private String pronouns;

    /**
     * Points are text, so sorting by this column puts "100" before "20".
     */
    @DatabaseField(columnName = "points")
    private String points;

    @DatabaseField(columnName = "achievements")
    private String achievements;

    /** The photo's url. */
    @DatabaseField(columnName = "photo")
    private String photo;

    @DatabaseField(columnName = "uts")
    private String uts;

    public String getPhotoUri() {
        // Returns the stored string as it is, without parsing it into a Uri.
        return photo;
    }
}
