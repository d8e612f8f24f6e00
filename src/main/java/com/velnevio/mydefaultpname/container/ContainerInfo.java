/*
 * Holds one container's settings as an ORMLite-mapped, serializable record, with every value
 * stored as a string. isContainerOverridden converts its flag when read, and getFilterMap turns
 * the comma-separated filters text into an ordered map.
 */
package com.velnevio.mydefaultpname.container;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.util.StringUtils;

public class ContainerInfo implements Serializable {

	private static final long serialVersionUID = 7922206465033016477L;

	@DatabaseField(generatedId = true, columnName="id") private long id;
	
	@DatabaseField(columnName="title") private String title = null;
	@DatabaseField(columnName="filters") private String filters = null;
	@DatabaseField(columnName="appID") private String appID = null;
	@DatabaseField(columnName="appVersion") private String appVersion = null;
	@DatabaseField(columnName="portBanner") private String portBanner = null;
	@DatabaseField(columnName="landBanner") private String landBanner = null;
	@DatabaseField(columnName="isContainerOverridden") private String isContainerOverridden = null;
	@DatabaseField(columnName="containers") private String containers = null;
	/**
	 * Stored in the jsonMenu column. ContainerTileWallActivity parses it into the tile grid, but
	 * uses jsonTesting instead when that is non-empty and device settings enable container JSON
	 * testing.
	 */
	@DatabaseField(columnName="jsonMenu") private String json = null;
	@DatabaseField(columnName="jsonMenuTesting") private String jsonTesting = null;
	@DatabaseField(columnName="refreshTime") private String refreshTime = null;
	
	/**
	 * Set from the handler's event id before saving. It is the lookup key both for updating the
	 * stored record and for the tile wall's query.
	 */
	@DatabaseField(columnName = "containerEventId") private String containerEventId;
	
	
	public static final int ALL = 1;
	public static final int YEAR = 2;
	public static final int TOPIC = 3;
	public static final int AUDIENCE = 4;
	public static final int MY_EVENTS = 5;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getPortBanner() {
		return portBanner;
	}

	public void setPortBanner(String bannerHrefPort) {
		this.portBanner = bannerHrefPort;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public void setLandBanner(String bannerHrefLand) {
		this.landBanner = bannerHrefLand;
	}

	/**
	 * The flag is kept as text in the database and converted by StringUtils.isTrue on each call.
	 */
	public boolean isContainerOverridden() {
		return StringUtils.isTrue(isContainerOverridden);
	}

	public void setIsContainerOverridden(String isContainerOverride) {
		this.isContainerOverridden = isContainerOverride;
	}

	public String getContainers() {
		return containers;
	}

	public void setContainers(String containers) {
		this.containers = containers;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
	
	public String getJsonTesting() {
		return jsonTesting;
	}

	public void setJsonTesting(String jsonTesting) {
		this.jsonTesting = jsonTesting;
	}

	public String getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public String getFilters() {
		return filters;
	}

	public void setFilters(String filters) {
		this.filters = filters;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * Treats filters as alternating id,label entries: each entry that parses as an integer becomes
	 * the key for the entry after it, and other entries are skipped. "1, Year, 3, Topic" gives
	 * {1=Year, 3=Topic} in that order. A numeric label is tried as a key too, so "2, 10, 5, Topic"
	 * gives {2=10, 10=5, 5=Topic}.
	 */
	public LinkedHashMap<String, String> getFilterMap() {
		LinkedHashMap<String, String> filterMap = new LinkedHashMap<String, String>();
		
		// A null filters value throws NullPointerException here. An empty string gives one empty
		// entry that fails to parse, so the map comes back empty.
		String[] filterList = filters.split(",");
		
		for(int i = 0; i < filterList.length; i++){
			try{
				Integer.parseInt(filterList[i].trim());
				filterMap.put(filterList[i].trim(), filterList[i+1].trim());
			} catch (NumberFormatException e) {
			} catch (ArrayIndexOutOfBoundsException e) {
				// Reached only when the last entry is numeric and has no label after it; the pairs
				// read before it are kept.
				break;
			}
		}
		
		return filterMap;
		
	}

	public String getContainerEventId() {
		return containerEventId;
	}

	public void setContainerEventId(String containerEventId) {
		this.containerEventId = containerEventId;
	}
	
	

}
