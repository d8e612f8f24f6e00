/*
 * Declares one call that logs a named event, tagged with its origin, along with a Bundle of
 * parameters.
 */
package app.analytics;

import android.os.Bundle;

/**
 * Logs analytics events under an origin.
 */
public interface AnalyticsService {
    void logEvent(String origin, String name, Bundle params);
}
