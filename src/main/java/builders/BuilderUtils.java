/*
 * Returns the same builder so that calls can chain.
 */
package builders;

/**
 * Appends several values to a builder in one call.
 */
public final class BuilderUtils {

    private BuilderUtils() {
    }

    public static StringBuilder appendFour(StringBuilder builder, String s1, String s2, String s3, String s4) {
        // A null string is appended as "null", as StringBuilder does.
        return builder.append(s1).append(s2).append(s3).append(s4);
    }
}
