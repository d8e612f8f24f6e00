package reactive;

/**
 * A source of results that is passed through the {@link ResultMapper} hook.
 */
public interface ResultSource {
}
