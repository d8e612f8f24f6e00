/*
 * getTimeoutMillis returns the constructor's value unchanged; zero or negative values are not
 * checked.
 */
package timing;

/**
 * A timeout that is the same for every request.
 */
public final class FixedTimeout implements TimeoutPolicy {

    private final long timeoutMillis;

    public FixedTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
