package com.velnevio.mydefaultpname.todos;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One to-do of the signed-in user, stored with ORMLite and keyed by a random guid. Status "1" means closed.
 */
public class TodoData implements Serializable {

	@DatabaseField(columnName = "guid", id = true)
	private String guid = null;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appUserId")
	private String appUserId = null;
	@DatabaseField(columnName = "originatorAccountId")
	private String originatorAccountId = null;
	@DatabaseField(columnName = "attendeeId")
	private String attendeeId = null;
	@DatabaseField(columnName = "boothId")
	private String boothId = null;
	@DatabaseField(columnName = "speakerId")
	private String speakerId = null;
	@DatabaseField(columnName = "teamMemberId")
	private String teamMemberId = null;
	@DatabaseField(columnName = "importance")
	private String importance = null;
	@DatabaseField(columnName = "status")
	private String status = null;
	@DatabaseField(columnName = "title")
	private String title = null;
	@DatabaseField(columnName = "notes")
	private String notes = null;
	@DatabaseField(columnName = "completionNotes")
	private String completionNotes = null;
	@DatabaseField(columnName = "date")
	private String date = null;
	@DatabaseField(columnName = "time")
	private String time = null;
	@DatabaseField(columnName = "timeUnix")
	private String timeUnix = null;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getOriginatorAccountId() {
		return originatorAccountId;
	}

	public void setOriginatorAccountId(String originatorAccountId) {
		this.originatorAccountId = originatorAccountId;
	}

	public String getAttendeeId() {
		return attendeeId;
	}

	public void setAttendeeId(String attendeeId) {
		this.attendeeId = attendeeId;
	}

	public String getBoothId() {
		return boothId;
	}

	public void setBoothId(String boothId) {
		this.boothId = boothId;
	}

	public String getSpeakerId() {
		return speakerId;
	}

	public void setSpeakerId(String speakerId) {
		this.speakerId = speakerId;
	}

	public String getTeamMemberId() {
		return teamMemberId;
	}

	public String getOwnerTeamMemberId() {
		return teamMemberId;
	}

	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getCompletionNotes() {
		return completionNotes;
	}

	public void setCompletionNotes(String completionNotes) {
		this.completionNotes = completionNotes;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeUnix() {
		return timeUnix;
	}

	public void setTimeUnix(String timeUnix) {
		this.timeUnix = timeUnix;
	}

	public boolean isClosed() {
		return "1".equals(status);
	}
}
