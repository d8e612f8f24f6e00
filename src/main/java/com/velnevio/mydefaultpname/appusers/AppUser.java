/*
 * Maps one directory entry to an ORMLite table with Lombok accessors and adds a few helpers:
 * initials and a city-state line for display, a conversion into a LeadEntity for lead scanning,
 * and sendUserMessage. sendUserMessage writes a MessageData row and then a matching SyncData row
 * through the shared DatabaseHelper. The message row must be created first, because its generated
 * id becomes the sync row's dataId.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.db.DatabaseHelper;
import lombok.Data;

/**
 * One attendee of the app's user directory, stored with ORMLite and keyed by account id.
 * Bookmarked, addedToContacts and shareStatus hold "0" or "1".
 */
@Data
@DatabaseTable
public class AppUser implements Serializable {

	/**
	 * id = true makes accountID the table's key, so two users with the same accountID are one row.
	 */
	@DatabaseField(id = true) private String accountID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String username;
	@DatabaseField private String firstName;
	@DatabaseField private String lastName;
	@DatabaseField private String pronouns;
	@DatabaseField private String photo;
	@DatabaseField private String organization;
	@DatabaseField private String position;
	@DatabaseField private String city;
	@DatabaseField private String state;
	@DatabaseField private String country;
	@DatabaseField private String email;
	/** The member and registration ids a lead scanner may look a badge up by. */
	@DatabaseField private String memberID;
	@DatabaseField private String regID;
	@DatabaseField private String cellPhone;
	@DatabaseField private String officePhone;
	@DatabaseField private String website;
	@DatabaseField private String blog;
	@DatabaseField private String facebook;
	@DatabaseField private String twitter;
	@DatabaseField private String linkedIn;
	@DatabaseField private String bio;
	@DatabaseField private String ribbonIDs;
	@DatabaseField private String custom1;
	@DatabaseField private String custom2;
	@DatabaseField private String custom3;
	@DatabaseField private String custom4;
	@DatabaseField private String custom5;
	@DatabaseField private String custom6;
	@DatabaseField private String custom7;
	@DatabaseField private String custom8;
	@DatabaseField private String custom9;
	@DatabaseField private String custom10;
	@DatabaseField private String sharedByPermission;
	@DatabaseField(defaultValue = "0") private String shareStatus;
	@DatabaseField(defaultValue = "0") private String bookmarked;
	@DatabaseField(defaultValue = "0") private String addedToContacts;

	/**
	 * The first letters of the first and last name, upper case; "" when both are empty.
	 */
	public String getInitials() {
		StringBuilder initials = new StringBuilder();
		if (!TextUtils.isEmpty(firstName)) {
			// isEmpty rules out both null and "" first, so charAt(0) always has a character.
			// Example: "ada" and "lovelace" give "AL", and only a last name "Lee" gives "L".
			initials.append(firstName.charAt(0));
		}
		if (!TextUtils.isEmpty(lastName)) {
			initials.append(lastName.charAt(0));
		}
		// toUpperCase uses the device's default locale.
		return initials.toString().toUpperCase();
	}

	/**
	 * Joins the city and state that are present: "Austin, TX", "Austin", "TX", or "".
	 */
	public String getCityState() {
		if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state)) {
			return city + ", " + state;
		}
		if (!TextUtils.isEmpty(city)) {
			return city;
		}
		return !TextUtils.isEmpty(state) ? state : "";
	}

	/**
	 * Stores the message as sent to this user and queues it for the next sync, in the same
	 * "@@@"-joined form as the send-message screen; the sync sends it with the account's token.
	 */
	public void sendUserMessage(String msg, String token, Context context) {
		// The sender is the signed-in account held by the application. Its share name, not the
		// recipient's, goes into the synced title.
		AccountDetails account = EventScribeApplication.getAccountDetails();
		// The same GUID goes into both the stored message and the sync payload, which ties the two
		// records together.
		String guid = UUID.randomUUID().toString();
		MessageData message = new MessageData();
		message.setTitle("Message To " + firstName + " " + lastName);
		message.setFrom(account.getAccountID());
		message.setGuid(guid);
		message.setMsg(msg);
		// Seconds since the epoch as a string; for example, 1700000000123 ms becomes "1700000000".
		message.setSentUnixTimeStamp(System.currentTimeMillis() / 1000L + "");
		message.setTo(accountID);
		message.setType("m");
		message.setViewed("1");
		message.setImage("");
		message.setLink("");
		message.setAppEventID(appEventID);
		message.setAppClientID(appClientID);
		try {
			DatabaseHelper helper = DatabaseHelper.getHelper(context);
			// create fills in the generated id on message, and that id is read back below for the
			// sync row.
			helper.getDao(MessageData.class).create(message);

			// The payload's order matters to whatever splits it: sender id, event id, client id,
			// recipient id, title, text, an empty field, then the GUID, all joined with "@@@".
			List<String> data = new ArrayList<String>();
			data.add(account.getAccountID());
			data.add(account.getAccountEventID());
			data.add(account.getAccountClientID());
			data.add(accountID);
			data.add("From " + account.getAccountShareFirstName() + " " + account.getAccountShareLastName());
			data.add(msg);
			data.add("");
			data.add(guid);
			SyncData syncData = new SyncData();
			syncData.setDataId(message.getId());
			syncData.setDataType("MessageData");
			syncData.setPostData(TextUtils.join("@@@", data));
			syncData.setAppClientID(appClientID);
			syncData.setAppEventID(appEventID);
			// A synced value of "0" leaves the row queued for the next sync.
			syncData.setSynced("0");
			helper.getDao(SyncData.class).create(syncData);
		} catch (SQLException e) {
			// SQLException is rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
	/** A lead made from this user's profile, for a scanned user whose lead is not stored yet. */
	public LeadEntity toLeadEntity() {
		// Only profile fields are copied. The lead's id, scan date, stars, tags, notes and sync
		// flags stay at their defaults: null for the objects and false for the primitive flags.
		LeadEntity entity = new LeadEntity();
		entity.setAccountID(accountID);
		entity.setEventId(appEventID);
		entity.setClientId(appClientID);
		entity.setFn(firstName);
		entity.setLn(lastName);
		entity.setPronouns(pronouns);
		entity.setPhotoURL(photo);
		entity.setOrg(organization);
		entity.setPos(position);
		entity.setCity(city);
		entity.setState(state);
		entity.setCountry(country);
		entity.setEmail(email);
		entity.setCell(cellPhone);
		entity.setOffice(officePhone);
		entity.setWeb(website);
		entity.setFb(facebook);
		entity.setTwitter(twitter);
		entity.setLin(linkedIn);
		entity.setBio(bio);
		return entity;
	}
}
