/*
 * A Lombok data row with one ORMLite column per field, keyed by sID. Every value is text, so
 * nothing is parsed or validated here.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One speaker at an exhibitor's booth, stored with ORMLite under its sID.
 */
@Data
@DatabaseTable
public class BoothSpeakerData implements Serializable {

	@DatabaseField(id = true) private String sID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appClientID;
	@DatabaseField private String boothID;
	@DatabaseField private String firstName;
	@DatabaseField private String lastName;
	@DatabaseField private String position;
	@DatabaseField private String organization;
	@DatabaseField private String city;
	@DatabaseField private String state;
	@DatabaseField private String email;
	@DatabaseField private String workPhone;
	@DatabaseField private String cellPhone;
	@DatabaseField private String biography;

	/**
	 * Joins the two names with one space: "First" and "Last" give "First Last", and an empty first
	 * name gives " Last".
	 */
	public String getFullName() {
		return firstName + " " + lastName;
	}
}
