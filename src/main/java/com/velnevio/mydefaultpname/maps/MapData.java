/*
 * ORMLite-persisted, serializable record of one map: a generated ID, a URL, a label and the event
 * and client IDs it belongs to, both of which the columns require to be non-null. Besides plain
 * accessors, it reports whether the map's URL has a cached file.
 */
package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;

import java.io.File;
import java.io.Serializable;

import image.cache.FileCache;

public class MapData implements Serializable {

	private static final long serialVersionUID = 1728073506536227427L;
	
	public MapData() {}
	
	/**
	 * generatedId lets the database assign the key on insert.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	
	@DatabaseField(columnName = "url")
	private String url = null;
	
	@DatabaseField(columnName = "label")
	private String label = null;
	
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;
	
	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		// Returns the label, which is null until set, so a list showing this object shows its
		// label.
		return label;
	}
		
	/**
	 * True when FileCache returns a file for the URL, false when it returns null.
	 */
	public boolean mapDownloaded() {
		File file = FileCache.getCachedFile(getUrl());
		if (file == null) {
			return false;
		}

		return true;
	}

}
