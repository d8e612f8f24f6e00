/*
 * Maps one account row. ORMLite persists the annotated fields, and Lombok's @Data adds accessors,
 * equals and hashCode. A few hand-written methods interpret the stored strings: they split the
 * build codes, parse roleJson and leadJson with Gson, and match the access level and role.
 * copyUserData moves the flags set on the device from one record to another.
 */
package com.velnevio.mydefaultpname.account;

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The signed-in account of one event, stored with ORMLite and filled from the account sync XML.
 */
@Data
@DatabaseTable
public class AccountDetails implements Serializable {

	/**
	 * generatedId: the database assigns id on insert, so a record not yet created holds 0.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	/**
	 * A null or empty value counts as signed out in isLoggedIn.
	 */
	@DatabaseField private String accountID;
	@DatabaseField private String accountKey;
	@DatabaseField private String accountEventID;
	@DatabaseField private String accountClientID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String accountEmail;
	@DatabaseField private String accountFirstName;
	@DatabaseField private String accountLastName;
	@DatabaseField private String accountPosition;
	@DatabaseField private String accountOrganization;
	@DatabaseField private String accountCity;
	@DatabaseField private String accountState;
	@DatabaseField private String accountZip;
	@DatabaseField private String accountCountry;
	@DatabaseField private String accountTelephoneOffice;
	@DatabaseField private String accountShareFlag;
	@DatabaseField private String accountShareFirstName;
	@DatabaseField private String accountShareLastName;
	@DatabaseField private String accountShareEmail;
	@DatabaseField private String accountShareOrganization;
	@DatabaseField private String accountSharePosition;
	@DatabaseField private String accountShareTelephoneCell;
	@DatabaseField private String accountShareTelephoneOffice;
	@DatabaseField private String accountShareWebsite;
	@DatabaseField private String accountShareFacebook;
	@DatabaseField private String accountShareTwitter;
	@DatabaseField private String accountShareBlog;
	@DatabaseField private String accountShareLinkedIn;
	@DatabaseField private String accountShareCity;
	@DatabaseField private String accountShareState;
	@DatabaseField private String accountShareCountry;
	@DatabaseField private String accountShareBiography;
	@DatabaseField private String accountSharePhoto;
	@DatabaseField private String accountShareDateUpdated;
	@DatabaseField private String accountShareFavFlag;
	@DatabaseField private String accountShareCompaniesFlag;
	@DatabaseField private String accountDateCreated;
	@DatabaseField private String accountStatus;
	@DatabaseField private String accountDateLastLoginApp;
	@DatabaseField private String accountDateLastLoginWebsite;
	@DatabaseField private String accountLoginsApp;
	@DatabaseField private String accountLoginsWebsite;
	@DatabaseField private String accountAppDataStorage;
	@DatabaseField private String accountAppPush;
	@DatabaseField private String accountRegID;
	@DatabaseField private String accountAccessLevel;
	@DatabaseField private String accountCustom1;
	@DatabaseField private String accountCustom2;
	@DatabaseField private String accountCustom3;
	@DatabaseField private String accountCustom4;
	@DatabaseField private String accountCustom5;
	@DatabaseField private String accountCustom6;
	@DatabaseField private String accountCustom7;
	@DatabaseField private String accountCustom8;
	@DatabaseField private String accountCustom9;
	@DatabaseField private String accountCustom10;
	@DatabaseField private String profileID;
	@DatabaseField private String accountAssocID;
	@DatabaseField private String rosterID;
	@DatabaseField private String role;
	/**
	 * A JSON array of HomeScreenWidget objects, read by getRoleTiles.
	 */
	@DatabaseField private String roleJson;
	@DatabaseField private String ribbonIDs;
	@DatabaseField private String trackIDs;
	@DatabaseField private String categoryIDs;
	@DatabaseField private String lockData;
	@DatabaseField private String privateBuildCodes;
	@DatabaseField private String accountUCodesMP3;
	@DatabaseField private String accountUCodesPDF;
	@DatabaseField private String accountQrCodeBlob;
	@DatabaseField private String accountAttendeeFlag;
	/**
	 * Parsed again on each call of getLeadJsonObject; the result is not cached.
	 */
	@DatabaseField private String leadJson;
	@DatabaseField private String pronouns;
	@DatabaseField private String privacyConsent;
	@DatabaseField private String posterQuality;
	@DatabaseField private boolean posterQualitySet;
	@DatabaseField private boolean gdprSigned;
	@DatabaseField private boolean privacySigned;
	@DatabaseField private boolean frontMatterSigned;
	@DatabaseField private boolean shareProfileEntered;
	@DatabaseField private boolean shareProfilePosted;
	@DatabaseField private boolean basicProfilePosted;
	@DatabaseField private boolean accountShareOptionSet;
	@DatabaseField private boolean autoPlayAudio;
	@DatabaseField private boolean saveAudioFiles;

	/**
	 * Carries what was set on this device, and which the account sync does not send, from the
	 * stored record to the one that replaces it: signed forms, profile steps and the audio and
	 * poster choices.
	 */
	public static void copyUserData(AccountDetails to, AccountDetails from) {
		// Only these eleven fields move. Every other field of to, id included, keeps the value it
		// already had.
		to.gdprSigned = from.gdprSigned;
		to.privacySigned = from.privacySigned;
		to.frontMatterSigned = from.frontMatterSigned;
		to.shareProfileEntered = from.shareProfileEntered;
		to.shareProfilePosted = from.shareProfilePosted;
		to.basicProfilePosted = from.basicProfilePosted;
		to.accountShareOptionSet = from.accountShareOptionSet;
		to.autoPlayAudio = from.autoPlayAudio;
		to.saveAudioFiles = from.saveAudioFiles;
		to.posterQuality = from.posterQuality;
		to.posterQualitySet = from.posterQualitySet;
	}

	/**
	 * Lombok would name the field's getter getAccountUCodesMP3, so this getter with the Mp3
	 * spelling is written by hand. Both read the same field.
	 */
	public String getAccountUCodesMp3() {
		return accountUCodesMP3;
	}

	/**
	 * The login reply's leadJSON element, which the account handlers set by that name.
	 */
	public void setLeadJSON(String leadJson) {
		// Lombok's setLeadJson also exists; both write the same field.
		this.leadJson = leadJson;
	}

	/**
	 * Signed in once the account sync has given this record an account id.
	 */
	public boolean isLoggedIn() {
		// For example, accountID "" gives false and "42" gives true.
		return accountID != null && !accountID.isEmpty();
	}

	/**
	 * The private build codes are stored comma separated.
	 */
	public String[] getPrivateBuildCodes() {
		// Null gives an empty array. An empty string gives one empty element, and "a, b" gives "a"
		// and " b", because spaces are kept.
		return privateBuildCodes == null ? new String[0] : privateBuildCodes.split(",");
	}

	/**
	 * Home screen tiles of this account's role, parsed from roleJson; empty without one.
	 */
	public List<HomeScreenWidget> getRoleTiles() {
		// Null and empty strings both return a new empty list without calling Gson.
		if (roleJson == null || roleJson.isEmpty()) {
			return new ArrayList<>();
		}
		// The type token carries the generic list type, which a plain class literal cannot
		// express. Malformed JSON makes Gson throw JsonSyntaxException.
		List<HomeScreenWidget> tiles = new Gson().fromJson(roleJson, new HomeScreenWidgetListTypeToken().getType());
		// Gson returns null for the JSON null literal, so this line keeps the result non-null.
		return tiles == null ? new ArrayList<HomeScreenWidget>() : tiles;
	}

	public boolean hasAppUserAccess(String accessLevels) {
		// accessLevels is searched as text for the account's level, e.g. "1,2" with level "2"
		// gives true. A null on either side gives false.
		return accessLevels != null && accountAccessLevel != null && accessLevels.contains(accountAccessLevel);
	}

	public boolean hasTeamMemberAccess(List<String> roles) {
		// An exact match against the list entries; a null list gives false.
		return roles != null && roles.contains(role);
	}

	/**
	 * The lead-retrieval settings parsed from leadJson; null without one.
	 */
	public LeadJson getLeadJsonObject() {
		// Null and empty strings both give null, so callers must check the result.
		return leadJson == null || leadJson.isEmpty() ? null : new Gson().fromJson(leadJson, LeadJson.class);
	}
}
