/*
 * Static helpers that join a location's city and state, and that choose the attendee list mode a
 * footer tag selects, tagging that mode with the event id.
 */
package com.bumptech.glide;

import app.filter2.AttributeFilter;
import app.filter2.CityFilter;
import app.scheduling2.AttendeeListController;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The app's own helpers (obfuscated name, not a Glide class): text, and the attendee browse modes.
 */
public final class c_2 {

	private c_2() {
	}

	/**
	 * Joins the city and state that are present: "Austin, TX", "Austin", "TX", or "" when neither
	 * is set.
	 */
	public static String h(String city, String state) {
		boolean hasCity = city != null && !city.isEmpty();
		boolean hasState = state != null && !state.isEmpty();
		if (hasCity && hasState) {
			return city + ", " + state;
		}
		if (hasCity) {
			return city;
		}
		return hasState ? state : "";
	}

	/**
	 * The attendee browse mode for a footer tag: "0" the attendees by name, "1" country, "2"
	 * state, "4" city, "8" organization, "16" specialty; any other tag gives the name list.
	 */
	public static AttendeeListController i(Conference conference, String tag, String eventId) {
		AttendeeListController mode;
		// A null tag throws NullPointerException, because a Java string switch calls hashCode on
		// it.
		switch (tag) {
			case "1":
				// The AttributeFilter argument is not the tag: "1" passes 0, "2" passes 3, "8"
				// passes 2 and "16" passes 1, while "4" uses the separate CityFilter.
				mode = new AttributeFilter(0, conference);
				break;
			case "2":
				mode = new AttributeFilter(3, conference);
				break;
			case "4":
				mode = new CityFilter(conference);
				break;
			case "8":
				mode = new AttributeFilter(2, conference);
				break;
			case "16":
				mode = new AttributeFilter(1, conference);
				break;
			default:
				mode = new AttendeeListController(conference);
		}
		// Every mode, the default included, gets the event id before it is returned.
		mode.context = eventId;
		return mode;
	}
}
