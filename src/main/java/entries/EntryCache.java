package entries;

/**
 * Cache of the load paths the registry has built.
 */
public final class EntryCache {
}
