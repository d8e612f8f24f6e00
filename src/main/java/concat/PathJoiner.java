/*
 * Appends base then name to the caller's builder with no separator and returns the builder's
 * entire text.
 */
package concat;

/**
 * Joins a base url and a file name in the given builder, which is expected to be empty.
 */
public final class PathJoiner {

	public static String joinPath(StringBuilder builder, String base, String name) {
		builder.append(base);
		builder.append(name);
		return builder.toString();
	}

	private PathJoiner() {
	}
}
