package app.metrics;

import javax.inject.Provider;

/**
 * Provides the job store that schedules the transport's upload jobs.
 */
public interface HandoutClickListener extends Provider {
}
