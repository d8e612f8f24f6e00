/*
 * A single callback that receives each analytics event packed in a Bundle.
 */
package analytics;

import android.os.Bundle;

/**
 * Receives analytics events as bundles.
 */
public interface AnalyticsLogger {
    void onAnalyticsEvent(Bundle event);
}
