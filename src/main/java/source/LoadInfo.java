package source;

/**
 * Describes one load of media data; passed with every loading event.
 */
public final class LoadInfo {
}
