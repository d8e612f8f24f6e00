package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One session of the event's schedule feed, stored with ORMLite.
 */
public class SessionData implements Serializable {

	@DatabaseField(columnName = "sessionID", id = true)
	private String sessionID = null;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "sessionChangeToken")
	private String changeToken = null;
	@DatabaseField(columnName = "sessionNumber")
	private String sessionNumber = null;
	@DatabaseField(columnName = "sessionName")
	private String sessionName = null;
	@DatabaseField(columnName = "sessionTimeStart")
	private String sessionTimeStart = null;
	@DatabaseField(columnName = "sessionTimeEnd")
	private String sessionTimeEnd = null;
	@DatabaseField(columnName = "sessionTimeStartUnixTime")
	private String sessionTimeStartUnixTime = null;
	@DatabaseField(columnName = "sessionTimeEndUnixTime")
	private String sessionTimeEndUnixTime = null;
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;
	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;
	@DatabaseField(columnName = "date")
	private String date = null;
	@DatabaseField(columnName = "harvPresID")
	private String harvPresID = null;
	@DatabaseField(columnName = "sessionAbstract")
	private String sessionAbstract = null;
	@DatabaseField(columnName = "type")
	private String type = null;

	public String getSessionID() {
		return sessionID;
	}

	public String getId() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setId(String sessionID) {
		this.sessionID = sessionID;
	}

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

	public String getChangeToken() {
		return changeToken;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public String getSessionNumber() {
		return sessionNumber;
	}

	public void setSessionNumber(String sessionNumber) {
		this.sessionNumber = sessionNumber;
	}

	public void setNumber(String sessionNumber) {
		this.sessionNumber = sessionNumber;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public void setName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionTimeStart() {
		return sessionTimeStart;
	}

	public void setSessionTimeStart(String sessionTimeStart) {
		this.sessionTimeStart = sessionTimeStart;
	}

	public void setTimeStart(String sessionTimeStart) {
		this.sessionTimeStart = sessionTimeStart;
	}

	public String getSessionTimeEnd() {
		return sessionTimeEnd;
	}

	public void setSessionTimeEnd(String sessionTimeEnd) {
		this.sessionTimeEnd = sessionTimeEnd;
	}

	public void setTimeEnd(String sessionTimeEnd) {
		this.sessionTimeEnd = sessionTimeEnd;
	}

	public String getSessionTimeStartUnixTime() {
		return sessionTimeStartUnixTime;
	}

	public void setSessionTimeStartUnixTime(String sessionTimeStartUnixTime) {
		this.sessionTimeStartUnixTime = sessionTimeStartUnixTime;
	}

	public void setTimeStartUT(String sessionTimeStartUnixTime) {
		this.sessionTimeStartUnixTime = sessionTimeStartUnixTime;
	}

	public String getSessionTimeEndUnixTime() {
		return sessionTimeEndUnixTime;
	}

	public void setSessionTimeEndUnixTime(String sessionTimeEndUnixTime) {
		this.sessionTimeEndUnixTime = sessionTimeEndUnixTime;
	}

	public void setTimeEndUT(String sessionTimeEndUnixTime) {
		this.sessionTimeEndUnixTime = sessionTimeEndUnixTime;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String ssLabel) {
		this.ssLabel = ssLabel;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String ssOrder) {
		this.ssOrder = ssOrder;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHarvPresID() {
		return harvPresID;
	}

	public void setHarvPresID(String harvPresID) {
		this.harvPresID = harvPresID;
	}

	public String getSessionAbstract() {
		return sessionAbstract;
	}

	public void setSessionAbstract(String sessionAbstract) {
		this.sessionAbstract = sessionAbstract;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The date without a trailing ", 20YY" year.
	 */
	public String getDateNoYear() {
		return date.replaceFirst(", 20[1-9][0-9]$", "");
	}
}
