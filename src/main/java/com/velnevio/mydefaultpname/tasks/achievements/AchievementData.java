/*
 * ORMLite mapping of one achievement row, with each field bound to the column named in its
 * annotation. Every value is kept as a String, status and atmpts included. The implicit no-arg
 * constructor and the setters let ORMLite build and fill instances.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class AchievementData implements Serializable{
	
	/**
	 * id = true makes this the primary key, so queryForId and updates look rows up by this value.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id = null;
	
	/**
	 * canBeNull = false makes ORMLite declare the column NOT NULL, so saving a row without this
	 * value fails.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;

	@DatabaseField(columnName = "tid")
	private String tid = null;
	
	@DatabaseField(columnName = "status")
	private String status = null;

	@DatabaseField(columnName = "atmpts")
	private String atmpts = null;

	public String getAppClientID() {
		return appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAtmpts() {
		return atmpts;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getTid() {
		return tid;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAtmpts(String atmpts) {
		this.atmpts = atmpts;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	/**
	 * Lists every mapped field in declaration order, with nulls printed as "null".
	 */
	@Override
	public String toString() {
		return "AchievementData [id=" + id + ", appEventID=" + appEventID
				+ ", appClientID=" + appClientID + ", tid=" + tid + ", status="
				+ status + ", atmpts=" + atmpts + "]";
	}
}
