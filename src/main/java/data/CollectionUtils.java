/*
 * Static list helper holder; the private constructor blocks instantiation.
 */
package data;

import java.util.List;

/**
 * List helpers.
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	/** The element offset places from the end: 1 gives the last element, 2 the one before it. */
	public static Object elementFromEnd(int offset, List list) {
		// With size 3, offset 3 reads index 0, and offset 0 throws IndexOutOfBoundsException.
		return list.get(list.size() - offset);
	}
}
