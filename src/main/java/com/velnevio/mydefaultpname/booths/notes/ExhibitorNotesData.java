/*
 * An ORMLite record keyed by notesID, with explicitly named columns. Every value, including the
 * timestamp and the audio size, is held as text.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * The user's notes on an exhibitor booth, with an optional audio note kept in the app's files.
 */
@Data
public class ExhibitorNotesData implements Serializable {

    /**
     * ExhibitorNoteTakingActivity sets this to a random UUID when it creates a new record.
     */
    @DatabaseField(columnName = "notesID", id = true)
    private String notesID;

    /**
     * Declared NOT NULL; the note screen fills both ids from the conference just before it stores
     * the row.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    /**
     * Unix time in whole seconds, held as text.
     */
    @DatabaseField(columnName = "notesUNIXstamp")
    private String notesUNIXstamp;

    @DatabaseField(columnName = "notesEventID")
    private String notesEventID;

    @DatabaseField(columnName = "notesClientID")
    private String notesClientID;

    @DatabaseField(columnName = "notesAccountID")
    private String notesAccountID;

    @DatabaseField(columnName = "notesBoothID")
    private String notesBoothID;

    @DatabaseField(columnName = "notesCompanyID")
    private String notesCompanyID;

    @DatabaseField(columnName = "notesText")
    private String notesText;

    @DatabaseField(columnName = "notesAudioFileName")
    private String notesAudioFileName;

    /**
     * The audio file's length in bytes as text, or "0" when there is no file.
     */
    @DatabaseField(columnName = "notesAudioSize")
    private String notesAudioSize;

    @DatabaseField(columnName = "notesAudioLocation")
    private String notesAudioLocation;

    /** The audio note's file name under the app's files directory. */
    public String getAudioFilename() {
        return notesAudioFileName;
    }
}
