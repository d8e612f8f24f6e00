package playback;

/**
 * A period of a timeline, filled in by the timeline when it is asked for one.
 */
public final class Period {

    /** Index of the window that holds this period. */
    public int windowIndex;
}
