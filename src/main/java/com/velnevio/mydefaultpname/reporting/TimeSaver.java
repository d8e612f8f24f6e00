package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One record of the time spent on a screen of the app, stored with ORMLite until it is reported.
 */
public class TimeSaver implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "activityName")
	private String activityName = null;
	@DatabaseField(columnName = "elapsedTime")
	private long elapsedTime;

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

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}
}
