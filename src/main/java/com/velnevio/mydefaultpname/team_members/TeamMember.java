/*
 * A persisted team member profile of identity, contact, social and flag values, all strings, keyed
 * by the feed-supplied teamMemberID. Lombok's @Data generates accessors, and toggleBookmark flips
 * the bookmark flag in memory.
 */
package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

import lombok.Data;

/**
 * One meeting-planner team member of the event, stored with ORMLite. Flags are "1"/"0" strings.
 */
@Data
public class TeamMember implements Serializable {

	/**
	 * The field is teamMemberId but the column is teamMemberID; accountId and accountID differ the
	 * same way, and queries must use the column names.
	 */
	@DatabaseField(columnName = "teamMemberID", id = true)
	private String teamMemberId = null;
	/**
	 * CleanDataService deletes team members by this column when their event is cleared.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "accountID")
	private String accountId = null;
	@DatabaseField(columnName = "teamMemberType")
	private String teamMemberType = null;
	@DatabaseField(columnName = "firstName")
	private String firstName = null;
	@DatabaseField(columnName = "middleName")
	private String middleName = null;
	@DatabaseField(columnName = "lastName")
	private String lastName = null;
	@DatabaseField(columnName = "credentials")
	private String credentials = null;
	@DatabaseField(columnName = "position")
	private String position = null;
	@DatabaseField(columnName = "organization")
	private String organization = null;
	@DatabaseField(columnName = "email")
	private String email = null;
	@DatabaseField(columnName = "cellPhone")
	private String cellPhone = null;
	@DatabaseField(columnName = "officePhone")
	private String officePhone = null;
	@DatabaseField(columnName = "photo")
	private String photo = null;
	@DatabaseField(columnName = "bio")
	private String bio = null;
	@DatabaseField(columnName = "website")
	private String website = null;
	@DatabaseField(columnName = "blog")
	private String blog = null;
	@DatabaseField(columnName = "twitter")
	private String twitter = null;
	@DatabaseField(columnName = "facebook")
	private String facebook = null;
	@DatabaseField(columnName = "linkedIn")
	private String linkedIn = null;
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked = null;
	/**
	 * addedToContacts holds the same "1"/"0" text as bookmarked.
	 */
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts = null;

	/**
	 * Flips the bookmark flag between "1" and "0".
	 */
	public void toggleBookmark() {
		// Anything other than "1", null included, becomes "1", so a null flag turns the bookmark
		// on and "1" turns it off. Only the field changes, so the caller must write the record to
		// keep the change.
		bookmarked = "1".equals(bookmarked) ? "0" : "1";
	}
}
