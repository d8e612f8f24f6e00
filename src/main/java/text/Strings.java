/*
 * Both helpers only append, with a StringBuilder or the + operator; the private constructor keeps
 * the class from being instantiated.
 */
package text;

/**
 * String building helpers.
 */
public final class Strings {

	/** A builder that already holds first followed by second, ready for more appends. */
	public static StringBuilder builderOf(String first, String second) {
		StringBuilder builder = new StringBuilder();
		builder.append(first);
		builder.append(second);
		return builder;
	}

	/** The three parts joined without separators; a null part reads "null". */
	public static String concat(String first, String second, String third) {
		// Example: concat("a", null, "c") gives "anullc".
		return first + second + third;
	}

	private Strings() {
	}
}
