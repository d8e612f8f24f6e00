/*
 * A callback contract through which named analytics events arrive with their Bundle parameters.
 */
package cache.session;

import android.os.Bundle;

/**
 * Receives analytics events by name with their parameters.
 */
public interface EventReceiver {
    void onEvent(String name, Bundle params);
}
