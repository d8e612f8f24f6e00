/*
 * A persisted session keyed by the feed-supplied sessionID. Its times are kept both as display
 * text and as unix stamps, all stored as strings. Lombok's @Data adds accessors, and getDateNoYear
 * trims the year from the display date.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

import lombok.Data;

/**
 * One session of the event's schedule feed, stored with ORMLite.
 */
@Data
public class SessionData implements Serializable {

	@DatabaseField(columnName = "sessionID", id = true)
	private String sessionID = null;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	/**
	 * The field is changeToken but the column is sessionChangeToken, and queries must use the
	 * column name.
	 */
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
	/**
	 * The unix times are text, so compare them after parsing; as strings, "999" sorts after
	 * "1000".
	 */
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

	/**
	 * The date without a trailing ", 20YY" year.
	 */
	public String getDateNoYear() {
		// Throws NullPointerException when date is null. The pattern strips only the years 2010 to
		// 2099 at the very end: "March 5, 2024" becomes "March 5", while "March 5, 2005" stays as
		// it is.
		return date.replaceFirst(", 20[1-9][0-9]$", "");
	}
}
