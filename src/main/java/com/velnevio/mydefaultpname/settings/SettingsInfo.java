package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * The device's own app settings, one ORMLite row. The "...Set" flags record that the user has
 * answered the matching first-run question.
 */
public class SettingsInfo implements Serializable {

	@DatabaseField(generatedId = true)
	private int id;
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

	public int getId() {
		return id;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public boolean isWifiDownloadSet() {
		return wifiDownloadSet;
	}

	public void setWifiDownloadSet(boolean wifiDownloadSet) {
		this.wifiDownloadSet = wifiDownloadSet;
	}

	public boolean isRetinaSlidesWhenAvailable() {
		return retinaSlidesWhenAvailable;
	}

	public void setRetinaSlidesWhenAvailable(boolean retinaSlidesWhenAvailable) {
		this.retinaSlidesWhenAvailable = retinaSlidesWhenAvailable;
	}

	public boolean isRetinaSlidesOptionSet() {
		return retinaSlidesOptionSet;
	}

	public void setRetinaSlidesOptionSet(boolean retinaSlidesOptionSet) {
		this.retinaSlidesOptionSet = retinaSlidesOptionSet;
	}

	public boolean isCalendarOptionSet() {
		return calendarOptionSet;
	}

	public void setCalendarOptionSet(boolean calendarOptionSet) {
		this.calendarOptionSet = calendarOptionSet;
	}

	public int getCalendarFavsOption() {
		return calendarFavsOption;
	}

	public void setCalendarFavsOption(int calendarFavsOption) {
		this.calendarFavsOption = calendarFavsOption;
	}

	public boolean isContainerJsonTesting() {
		return containerJsonTesting;
	}

	public void setContainerJsonTesting(boolean containerJsonTesting) {
		this.containerJsonTesting = containerJsonTesting;
	}
}
