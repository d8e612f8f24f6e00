/*
 * Immutable pair of start and end values, stored exactly as passed, with no check that start comes
 * before end.
 */
package app.glance;

public final class TimeSpan {

    public final long startUnix;
    public final long endUnix;

    public TimeSpan(long startUnix, long endUnix) {
        this.startUnix = startUnix;
        this.endUnix = endUnix;
    }

    @Override public String toString() {
        return new StringBuilder().append("TimeSpan{startUnix=").append(this.startUnix)
                .append(", endUnix=").append(this.endUnix).append("}").toString();
    }
}
