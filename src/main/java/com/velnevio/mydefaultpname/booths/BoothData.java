/*
 * Each booth row holds its company's contact, logo and map data, and the accessors below derive
 * values from the stored text instead of keeping parsed objects. The JSON accessors make a new
 * Gson and parse again on every call. Each call therefore returns a fresh object, and changes made
 * to it are not written back to the row. Lombok's @Data supplies the plain getters and setters,
 * such as getBoothID and getCompanyID.
 */
package com.velnevio.mydefaultpname.booths;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.booths.staff.BoothStaff;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One exhibitor booth of the event, stored with ORMLite. Bookmarked and visited hold "0" or "1";
 * badges, staff and co-exhibitors are kept as the JSON text the server sent.
 */
@Data
@DatabaseTable
public class BoothData implements Serializable {

	/**
	 * boothID is the primary key, so ORMLite finds and updates a booth by it.
	 */
	@DatabaseField(id = true) private String boothID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String companyID;
	@DatabaseField private String companyName;
	@DatabaseField private String nameSort;
	@DatabaseField private String companyBoothNumber;
	@DatabaseField private String companyKeywords;
	@DatabaseField private String companyAddress1;
	@DatabaseField private String companyAddress2;
	@DatabaseField private String companyAddress3;
	@DatabaseField private String companyCity;
	@DatabaseField private String companyState;
	@DatabaseField private String companyZip;
	@DatabaseField private String companyCountry;
	@DatabaseField private String companyTelephone;
	@DatabaseField private String companyEmail;
	@DatabaseField private String companyWebsite;
	@DatabaseField private String companyFacebook;
	@DatabaseField private String companyTwitter;
	@DatabaseField private String companyLinkedIn;
	@DatabaseField private String companyInstagram;
	@DatabaseField private String companyDescriptionLong;
	@DatabaseField private String internalSearchField;
	@DatabaseField private String companyLogoRastor;
	@DatabaseField private String cShareLogo;
	@DatabaseField private String exLogo1;
	@DatabaseField private String exLogo2;
	@DatabaseField private String exLogo3;
	@DatabaseField private String exLogo4;
	@DatabaseField private String boothFile;
	@DatabaseField private String mapCoords;
	@DatabaseField private String boothColor;
	@DatabaseField private String blueText;
	@DatabaseField private String yellowText;
	@DatabaseField private String redText;
	@DatabaseField private String isExhibitor;
	@DatabaseField private String isSponsor;
	@DatabaseField private String sponsorLevel;
	@DatabaseField private String sponsorLevelLabel;
	@DatabaseField(columnName = "BoothOrderModifier") private String boothOrderModifier;
	@DatabaseField private String badgeJSONString;
	@DatabaseField private String staffJSONString;
	@DatabaseField private String coExhibitorsJSONString;
	/**
	 * The default is used as the column default when ORMLite creates the table; a BoothData built
	 * in code starts with null here.
	 */
	@DatabaseField(defaultValue = "0") private String bookmarked;
	@DatabaseField(defaultValue = "0") private String visited;

	/**
	 * The company name, never null; trimmed when the caller appends text (the booth number) to it.
	 */
	public String getCompanyDisplayName(boolean trimmed) {
		String name = companyName == null ? "" : companyName;
		return trimmed ? name.trim() : name;
	}

	public boolean hasLogo() {
		// TextUtils.isEmpty is true for both null and "", so getBitmapURL is worth loading only
		// when this returns true.
		return !TextUtils.isEmpty(companyLogoRastor);
	}

	public String getBitmapURL() {
		return companyLogoRastor;
	}

	/**
	 * The company keywords, stored pipe-separated; empty when there are none.
	 */
	public String[] getKeywordsList() {
		if (TextUtils.isEmpty(companyKeywords)) {
			return new String[0];
		}
		// The pipe is escaped because split takes a regular expression. "Poster|Demo||AI|" gives
		// Poster, Demo, an empty entry and AI, because split drops only trailing empty strings.
		return companyKeywords.split("\\|");
	}

	public Badges getBadges() {
		if (TextUtils.isEmpty(badgeJSONString)) {
			return null;
		}
		// Text that is not valid JSON makes Gson throw JsonSyntaxException, which is not caught
		// here. Whitespace-only text or the literal null gives null.
		return new Gson().fromJson(badgeJSONString, Badges.class);
	}

	public List<BoothStaffItem> getStaff() {
		if (TextUtils.isEmpty(staffJSONString)) {
			return null;
		}
		// fromJson returns a BoothStaff here, which the return type shows is a List of
		// BoothStaffItem.
		return new Gson().fromJson(staffJSONString, BoothStaff.class);
	}

	public boolean hasCoExhibitors() {
		CoExhibitors wrapper = getCoExhibitors();
		// True only when the JSON parses to a wrapper whose list is present and holds at least one
		// entry. Each call parses the column once through getCoExhibitors.
		return wrapper != null && wrapper.getCoExhibitors() != null && !wrapper.getCoExhibitors().isEmpty();
	}

	public CoExhibitors getCoExhibitors() {
		if (TextUtils.isEmpty(coExhibitorsJSONString)) {
			return null;
		}
		return new Gson().fromJson(coExhibitorsJSONString, CoExhibitors.class);
	}
}
