package qe;

/**
 * A change to the fetched settings.
 */
public interface Update {
}
