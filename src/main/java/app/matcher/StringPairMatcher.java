package app.matcher;

/**
 * Describes the interface defining a class that is capable of matching a pair of strings.
 */
public interface StringPairMatcher {
    /**
     * Provided two strings, will return {@code true} if the pair meets a defined condition,
     * {@code false} otherwise.
     *
     * @param alpha  the first string.
     * @param beta   the second string.
     * @return {@code true} if matching conditions are met, {@code false} otherwise.
     */
    boolean matches(final String alpha, final String beta);

}
