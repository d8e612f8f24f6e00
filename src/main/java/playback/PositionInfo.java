/*
 * Abstract timeline that fills in Window and Period objects passed by the caller; isEmpty is
 * derived from the window count.
 */
package playback;

/**
 * A timeline: the windows a player can play, each made of periods. EMPTY has none.
 */
public abstract class PositionInfo {

    /**
     * EMPTY has zero windows, so isEmpty is true and any window or period lookup throws
     * IndexOutOfBoundsException; callers must check isEmpty first.
     */
    public static final PositionInfo EMPTY = new PositionInfo() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException("Empty timeline");
        }

        @Override
        public Period getPeriod(Object periodUid, Period period) {
            throw new IndexOutOfBoundsException("Empty timeline");
        }
    };

    public abstract int getWindowCount();

    /** Fills in and returns the window at the index. */
    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);

    /** Fills in and returns the period with the uid. */
    public abstract Period getPeriod(Object periodUid, Period period);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
