/*
 * Maps one sponsor row to database columns through ORMLite, while Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString for every field.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

@SuppressWarnings("serial")
@Data
public class SponsorData implements Serializable {

	/**
	 * ORMLite assigns this key when the row is created, so a new instance keeps the long default
	 * of 0 until it is saved.
	 */
	@DatabaseField(generatedId=true, columnName = "id")
	private long id;

	/*
	 * regular item data properties
	 */

	@DatabaseField(columnName = "spPID")
	private String spPID = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "spExID")
	private String spExID = null;

	@DatabaseField(columnName = "spURL")
	private String spURL = null;

	@DatabaseField(columnName = "spLogo")
	private String spLogo = null;

}
