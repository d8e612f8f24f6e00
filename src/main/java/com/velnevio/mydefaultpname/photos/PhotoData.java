/*
 * An ORMLite row for a captured photo with a generated id and Lombok @Data accessors;
 * getSyncPostData flattens its fields into the push payload text.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * A photo taken in the app: the local file with its caption, kept until it is pushed to the server.
 */
@Data
public class PhotoData implements Serializable {

    /**
     * An int, so it reads 0 until the database assigns the id on insert.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "photoGUID")
    private String photoGUID;

    @DatabaseField(columnName = "photoCaption")
    private String photoCaption;

    @DatabaseField(columnName = "photoSharing")
    private String photoSharing;

    @DatabaseField(columnName = "filename")
    private String filename;

    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;

    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    /**
     * The photo push payload, "@@@"-separated: account, event, client, GUID, caption, sharing and
     * the file path, in the order the push task reads it.
     */
    public String getSyncPostData(String accountId) {
        // Null fields come out as the text "null"; e.g. account "a", event "e" and client "c"
        // start the text "a@@@e@@@c@@@".
        return accountId + "@@@" + appEventID + "@@@" + appClientID + "@@@" + photoGUID + "@@@"
                + photoCaption + "@@@" + photoSharing + "@@@" + filename;
    }
}
