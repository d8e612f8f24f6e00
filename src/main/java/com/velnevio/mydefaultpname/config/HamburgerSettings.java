/*
 * Gson fills one menu flag from showYourEvent, and Lombok's Data adds the remaining accessors.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * The "hamburger" section of the event JSON: what the side menu shows. Without it the menu shows
 * the event's own heading.
 */
@Data
public class HamburgerSettings implements Serializable {

	/**
	 * Starts true, so a section that omits the key keeps the heading.
	 */
	@SerializedName("showYourEvent") private boolean showYourEvent = true;

	/**
	 * Named like the field, with no get or is prefix.
	 */
	public boolean showYourEvent() {
		return showYourEvent;
	}
}
