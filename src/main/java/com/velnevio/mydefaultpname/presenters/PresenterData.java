/*
 * Maps one presenter row to ORMLite columns, most under short field names whose column names spell
 * out the prefix, names, credentials and other details. Lombok's @Data supplies accessors for all
 * fields, and the explicit methods add boolean accessors. Transient fields carry per-presentation
 * values and are neither persisted by ORMLite nor written by Java serialization.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

import app.util.StringUtils;
import lombok.Data;

/**
 * One speaker of an event, stored with ORMLite and filled from the presenter XML. Flags such as
 * bookmarked and vip are kept as the text "1" or "0", as the server sends them.
 */
@Data
@DatabaseTable
public class PresenterData implements Serializable {

	@DatabaseField(id = true, columnName = "presenterID") private String id;
	/**
	 * Both are NOT NULL columns, so a row cannot be written without the event and client it
	 * belongs to.
	 */
	@DatabaseField(canBeNull = false) private String appEventID;
	@DatabaseField(canBeNull = false) private String appClientID;
	@DatabaseField private String changeToken;
	@DatabaseField(columnName = "presenterPrefix") private String pre;
	@DatabaseField(columnName = "presenterFirstName") private String fn;
	@DatabaseField(columnName = "presenterMiddleInitial") private String mi;
	@DatabaseField(columnName = "presenterLastName") private String ln;
	@DatabaseField(columnName = "presenterSuffix") private String suff;
	@DatabaseField(columnName = "presenterCredentials") private String cred;
	@DatabaseField(columnName = "presenterPosition") private String pos;
	@DatabaseField(columnName = "presenterOrganization") private String org;
	@DatabaseField(columnName = "presenterBiography") private String bio;
	/**
	 * fulln and fulln2 hold the full-name texts as stored; nothing here builds them from the name
	 * parts.
	 */
	@DatabaseField(columnName = "presenterFullName") private String fulln;
	@DatabaseField(columnName = "presenterFullName2") private String fulln2;
	@DatabaseField(columnName = "presenterPhotoFileName") private String photo;
	@DatabaseField private String syncStamp;
	@DatabaseField private String city;
	@DatabaseField private String state;
	@DatabaseField private String country;
	/**
	 * Rows created without a value store "0", so a new presenter is neither bookmarked nor added
	 * to contacts.
	 */
	@DatabaseField(defaultValue = "0") private String bookmarked;
	@DatabaseField private String email;
	@DatabaseField private String twitter;
	@DatabaseField private String twithand;
	@DatabaseField private String fb;
	@DatabaseField private String lin;
	@DatabaseField private String inst;
	@DatabaseField private String pint;
	@DatabaseField private String youtube;
	@DatabaseField private String gplus;
	@DatabaseField private String web;
	@DatabaseField private String web2;
	@DatabaseField private String blog;
	@DatabaseField(defaultValue = "0") private String addedToContacts;
	@DatabaseField private String hid;
	@DatabaseField private String cellPhone;
	@DatabaseField private String cellSharePhone;
	@DatabaseField private String username;
	@DatabaseField private String notes;
	@DatabaseField private String vip;
	@DatabaseField private String vipNotes;
	@DatabaseField private String pronouns;

	/** Set per presentation while loading its speakers; not stored. */
	private transient String role;
	private transient Map<String, SchedulePdf> pdf;
	private transient int handoutVersion;
	private transient boolean hasSlides;
	private transient boolean hasAudio;
	private transient boolean arsSpeaker;
	/** The presentation's audio access level and whether the user holds its audio unlock code. */
	private transient String aAlLevel;
	private transient boolean hasAudioUnlockCode;

	public void setaAlLevel(String aAlLevel) {
		this.aAlLevel = aAlLevel;
	}

	/**
	 * These read transient values, which are false on a freshly loaded or deserialized object
	 * until they are set.
	 */
	public boolean hasSlides() {
		return hasSlides;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public boolean isVip() {
		// vip has no column default, unlike bookmarked, so a row without it holds null, and that
		// null is passed to StringUtils.isTrue as is.
		return StringUtils.isTrue(vip);
	}

	public boolean isARSSpeaker() {
		return arsSpeaker;
	}

	public void setARSSpeaker(boolean arsSpeaker) {
		this.arsSpeaker = arsSpeaker;
	}

	/** Keeps the values only this device sets when a refreshed server row replaces the local one. */
	public void copyLocalData(PresenterData local) {
		// Only bookmarked and addedToContacts come from local; every other field keeps this
		// object's values, and local is not changed.
		setBookmarked(local.getBookmarked());
		setAddedToContacts(local.getAddedToContacts());
	}
}
