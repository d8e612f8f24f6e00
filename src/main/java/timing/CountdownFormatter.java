/*
 * Example: for 93784 seconds (1 day, 2 h, 3 min, 4 s) the hours unit gives 2.
 */
package timing;

/**
 * Picks one unit out of the seconds left in a countdown, e.g. the hours left once whole days are
 * taken off.
 */
public interface CountdownFormatter {
    int remainder(long seconds);
}
