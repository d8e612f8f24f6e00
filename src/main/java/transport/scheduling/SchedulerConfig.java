/*
 * Works out the retry delay for a priority from its ConfigValue, the current clock time and the
 * attempt number, as an exponential backoff capped at the configured maximum.
 */
package transport.scheduling;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

import com.google.android.datatransport.runtime.time.Clock;

/** Holds the clock and the per-priority configuration values used for scheduling. */
public final class SchedulerConfig {
  public final Clock clock;

  public final HashMap values;

  public SchedulerConfig(Clock clock, HashMap values) {
    this.clock = clock;
    this.values = values;
  }

  public final long getScheduleDelay(Priority priority, long nextRequestWaitMillis, int attempt) {
    // Subtracting the current time turns a future timestamp into the wait still remaining; a past
    // timestamp gives a negative value that the later max discards.
    long timeSinceLastRequestMillis = nextRequestWaitMillis - clock.getTime();
    // Each priority passed in needs an entry, because a missing one makes the .delta read throw
    // NullPointerException.
    ConfigValue configValue = (ConfigValue) values.get(priority);
    long delayInMillis = configValue.delta;
    int previousAttempts = attempt - 1;
    // With delta 1000 and attempt 2, log = ln 10000 / ln 1000 ≈ 1.33, so the delay is 3 × 1000 ×
    // 1.33 = 4000. For attempt 1 the denominator is ln 0 = -Infinity, log becomes -0.0, max(1,
    // log) is 1, and the delay is just delta.
    double log = Math.log(10000L) / Math.log((delayInMillis > 1 ? delayInMillis : 2) * previousAttempts);
    long delayByAttempts = (long) (Math.pow(3, previousAttempts) * delayInMillis * Math.max(1, log));
    // The backoff is raised to any remaining wait, then capped at maxAllowedDelay.
    long effectiveDelay = Math.min(Math.max(delayByAttempts, timeSinceLastRequestMillis), configValue.maxAllowedDelay);
    return effectiveDelay;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SchedulerConfig) {
      SchedulerConfig that = (SchedulerConfig) o;
      return clock.equals(that.clock) && values.equals(that.values);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
