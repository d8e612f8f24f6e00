package playback;

/**
 * A window of a timeline, filled in by the timeline when it is asked for one.
 */
public final class Window {

    /** Where playback of the window starts by default, in microseconds. */
    public long defaultPositionUs;
}
