/*
 * Maps one to-do row for ORMLite, with Lombok accessors. Every field is a String, including
 * timeUnix and status. guid is a plain id column rather than a generated one, so it must be set
 * before the row is created. It is also the key that updates and deletes match on.
 */
package com.velnevio.mydefaultpname.todos;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

import lombok.Data;

/**
 * One to-do of the signed-in user, stored with ORMLite and keyed by a random guid. Status "1" means closed.
 */
@Data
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

	/**
	 * Returns the same value as the getTeamMemberId getter that Lombok generates, under a name
	 * that marks the member as the owner.
	 */
	public String getOwnerTeamMemberId() {
		return teamMemberId;
	}

	/**
	 * Only the exact string "1" counts as closed; null, "0" and any other value read as open.
	 */
	public boolean isClosed() {
		return "1".equals(status);
	}
}
