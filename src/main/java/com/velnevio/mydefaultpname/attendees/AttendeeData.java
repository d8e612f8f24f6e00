/*
 * Lombok generates the accessors, and ORMLite maps every field to a text column, unixStamp and
 * bookmarked included. attendeeID is the id column, so each stored attendee needs its own non-null
 * id.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One attendee of the event's attendee list, stored with ORMLite and filled from the account
 * sync XML's attendee entries. Bookmarked holds "0" or "1".
 */
@Data
@DatabaseTable
public class AttendeeData implements Serializable {

	@DatabaseField(id = true) private String attendeeID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String attendeeChangeToken;
	@DatabaseField private String firstName;
	@DatabaseField private String lastName;
	@DatabaseField private String company;
	@DatabaseField private String email;
	@DatabaseField private String cellPhone;
	@DatabaseField private String businessPhone;
	@DatabaseField private String twitter;
	@DatabaseField private String facebook;
	@DatabaseField private String position;
	@DatabaseField private String biography;
	@DatabaseField private String city;
	@DatabaseField private String state;
	@DatabaseField private String country;
	@DatabaseField private String expertizeArea;
	@DatabaseField private String status;
	@DatabaseField private String unixStamp;
	@DatabaseField private String credentials;
	/**
	 * defaultValue makes "0" the column default in the table definition.
	 */
	@DatabaseField(defaultValue = "0") private String bookmarked;
}
