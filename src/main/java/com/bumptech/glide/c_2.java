package com.bumptech.glide;

/**
 * The app's own text helpers (obfuscated name, not a Glide class).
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
}
