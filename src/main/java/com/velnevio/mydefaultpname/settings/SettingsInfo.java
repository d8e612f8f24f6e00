/*
 * A single settings record of boolean and int options, with a database-generated id and
 * Lombok-generated accessors.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

/**
 * The device's own app settings, one ORMLite row. The "...Set" flags record that the user has
 * answered the matching first-run question.
 */
@Data
public class SettingsInfo implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * No columnName is given, so each column takes the field's own name.
	 */
	@DatabaseField
	private boolean wifiOnly;
	@DatabaseField
	private boolean wifiDownloadSet;
	@DatabaseField
	private boolean retinaSlidesWhenAvailable;
	@DatabaseField
	private boolean retinaSlidesOptionSet;
	@DatabaseField
	private boolean calendarOptionSet;
	/**
	 * 0 means favourites are not added to the device calendar.
	 */
	@DatabaseField
	private int calendarFavsOption;
	@DatabaseField
	private boolean containerJsonTesting;
}
