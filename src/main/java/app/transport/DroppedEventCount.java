/*
 * Immutable pair of a dropped-event count and the LogEventDropped reason for the drops.
 */
package app.transport;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class DroppedEventCount {

  public final long eventCount;

  public final LogEventDropped.Reason reason;

  public DroppedEventCount(final long eventCount, final LogEventDropped.Reason reason) {
    this.eventCount = eventCount;
    this.reason = reason;
  }
}
