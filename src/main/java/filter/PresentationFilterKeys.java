/*
 * Three calls: onTimeUpdate pushes the time in, and the other two read timeouts out, one default
 * and one per request.
 */
package filter;

import timing.TimeoutPolicy;
import timing.TimeoutRequest;

/**
 * Told the current time, and asked how long requests may take: the default timeout, or the
 * timeout of one request (negative for none).
 */
public interface PresentationFilterKeys {
    void onTimeUpdate(long time);

    TimeoutPolicy createDefaultTimeout();

    long getTimeoutMillis(TimeoutRequest request);
}
