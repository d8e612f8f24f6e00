package com.velnevio.mydefaultpname.surveys;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One survey of the event's content feed, stored with ORMLite; its questions refer to it by sID.
 */
public class SurveyData implements Serializable {

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "sTitle")
	private String sTitle = null;

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	/**
	 * Public, as the feed parser reads and writes it by this name.
	 */
	@DatabaseField(columnName = "sID", id = true)
	public String sID = null;
}
