/*
 * An ORMLite row keyed by the server's page id, with Lombok @Data accessors; the event and client
 * ids are NOT NULL columns that start as null, so both must be set before the row is saved.
 */
package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * One event info page: a label, and info that is HTML (type "0") or a link or document (type
 * "2"); type "1" is the sponsor list.
 */
@Data
public class PageData implements Serializable {

    @DatabaseField(columnName = "id", id = true)
    private String id;

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "label")
    private String label;

    @DatabaseField(columnName = "info")
    private String info;
}
