/*
 * Persists, per event and client, the time of the last download for a service type, with Lombok
 * generating the getter the sync jobs read.
 */
package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * Simple data object to manage last sync times.
 *
 */
@Data
public class BackgroundLog implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;
	
	@DatabaseField(columnName = "appEventID", canBeNull=false)
    private String appEventID = null;
	
	@DatabaseField(columnName = "appClientID", canBeNull=false)
    private String appClientID = null;
	
	@DatabaseField(columnName = "serviceType")
    private String serviceType = null;
	
	/**
	 * Defaults to 0, so a fresh log makes interval checks report elapsed.
	 */
	@DatabaseField(columnName = "lastDownloadedTimestamp")
	private long lastDownloadedTimestamp;
	
}
