package com.velnevio.mydefaultpname.team_members;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One meeting-planner team member of the event, stored with ORMLite. Flags are "1"/"0" strings.
 */
public class TeamMember implements Serializable {

	@DatabaseField(columnName = "teamMemberID", id = true)
	private String teamMemberId = null;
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
	@DatabaseField(columnName = "addedToContacts")
	private String addedToContacts = null;

	public String getTeamMemberId() {
		return teamMemberId;
	}

	public void setTeamMemberId(String teamMemberId) {
		this.teamMemberId = teamMemberId;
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

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getTeamMemberType() {
		return teamMemberType;
	}

	public void setTeamMemberType(String teamMemberType) {
		this.teamMemberType = teamMemberType;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCredentials() {
		return credentials;
	}

	public void setCredentials(String credentials) {
		this.credentials = credentials;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getBlog() {
		return blog;
	}

	public void setBlog(String blog) {
		this.blog = blog;
	}

	public String getTwitter() {
		return twitter;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public String getFacebook() {
		return facebook;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public String getLinkedIn() {
		return linkedIn;
	}

	public void setLinkedIn(String linkedIn) {
		this.linkedIn = linkedIn;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getAddedToContacts() {
		return addedToContacts;
	}

	public void setAddedToContacts(String addedToContacts) {
		this.addedToContacts = addedToContacts;
	}

	/**
	 * Flips the bookmark flag between "1" and "0".
	 */
	public void toggleBookmark() {
		bookmarked = "1".equals(bookmarked) ? "0" : "1";
	}
}
