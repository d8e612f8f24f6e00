package com.bumptech.glide;

import com.velnevio.mydefaultpname.conference.Conference;

import app.filter2.AttributeFilter;
import app.filter2.CityFilter;
import app.scheduling2.AttendeeListController;

/**
 * The app's own text helpers and attendee browse modes (obfuscated name, not a Glide class).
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
	 * The attendee browse mode for a footer tag: "1" country, "2" state, "4" city, "8" organization
	 * and "16" specialty list the values to pick from; "0", or any other tag, the attendees
	 * themselves, of the given event.
	 */
	public static AttendeeListController i(Conference conference, String tag, String eventId) {
		switch (tag) {
			case "1":
			case "2":
			case "8":
			case "16": {
				AttributeFilter values = new AttributeFilter(tag.equals("1") ? 0 : tag.equals("16") ? 1 : tag.equals("8") ? 2 : 3, conference);
				values.eventId = eventId;
				return values;
			}
			case "4": {
				CityFilter cities = new CityFilter(conference);
				cities.eventId = eventId;
				return cities;
			}
			default: {
				AttendeeListController attendees = new AttendeeListController(conference);
				attendees.context = eventId;
				return attendees;
			}
		}
	}
}
