/*
 * Static list helpers: a null-tolerant string membership test and a defensive copy that turns null
 * into an empty list.
 */
package collections;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

	/** True when the list holds a string equal to value, case-sensitively. */
	public static boolean containsString(String value, List<String> list) {
		for (String item : list) {
			// Null entries are skipped, so a null value never matches.
			if (item != null && item.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** A new modifiable list with the same items; null gives an empty list. */
	public static <T> List<T> copyOf(List<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	private ListUtils() {
	}
}
